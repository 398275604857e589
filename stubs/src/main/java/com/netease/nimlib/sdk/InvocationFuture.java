// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): the pending answer of a service call.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
