// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): a call's answer, known when the call returns
// (this stand-in does its work in memory), handed to the callback on the main thread after the caller
// returns, as the SDK hands its answers (a caller such as a list's page loader may not add rows while
// the list lays itself out).
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class Answer<T> implements InvocationFuture<T> {
    private final int code;
    private final T result;

    private Answer(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> Answer<T> ok(T result) {
        return new Answer<>(ResponseCode.RES_SUCCESS, result);
    }

    public static <T> Answer<T> failed(int code) {
        return new Answer<>(code, null);
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == ResponseCode.RES_SUCCESS) callback.onSuccess(result);
            else callback.onFailed(code);
        });
    }
}
