package app.chatroom.ui;

import app.dialog.LuckyRedPacketDialog;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.util.toast.ToastUtils;

import cn.lannenia.favo.R;

/**
 * The answer to sending a lucky red packet in a chat room: the packet dialog closes once it went
 * out; a failure is shown and the dialog stays for another try.
 */
public class SendRedPacketCallback extends DefaultObserver<String> {
    public final ChatRoomFragment fragment;
    public final LuckyRedPacketDialog dialog;

    public SendRedPacketCallback(ChatRoomFragment fragment, LuckyRedPacketDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onNext(String data) {
        dialog.dismiss();
    }

    @Override
    public void onError(ApiException e) {
        super.onError(e);
        ToastUtils.showToast(fragment.getContext(), e != null && e.getMessage() != null ? e.getMessage() : fragment.getString(R.string.server_error));
    }
}
