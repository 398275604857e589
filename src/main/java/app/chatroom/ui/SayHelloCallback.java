/*
 * Turns a greeting request's result into a toast on the fragment's screen: the success text on any
 * reply, or the server's error text, with a generic server-error string when the exception or its
 * message is null.
 */
package app.chatroom.ui;

import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.util.toast.ToastUtils;

import cn.lannenia.favo.R;

/**
 * The answer to greeting the chat room's members from the hall header.
 */
public class SayHelloCallback extends DefaultObserver<Object> {
    public final ChatRoomFragment fragment;

    public SayHelloCallback(ChatRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Object data) {
        ToastUtils.showToast(fragment.getContext(), fragment.getString(R.string.say_hello_success));
    }

    @Override
    public void onError(ApiException e) {
        // The base observer's error handling runs before the toast is shown.
        super.onError(e);
        ToastUtils.showToast(fragment.getContext(), e != null && e.getMessage() != null ? e.getMessage() : fragment.getString(R.string.server_error));
    }
}
