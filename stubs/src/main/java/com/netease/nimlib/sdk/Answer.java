// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): a call's answer, known when the call returns
// (this stand-in does its work in memory), handed to the callback as soon as one is set.
package com.netease.nimlib.sdk;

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
        if (code == ResponseCode.RES_SUCCESS) callback.onSuccess(result);
        else callback.onFailed(code);
    }
}
