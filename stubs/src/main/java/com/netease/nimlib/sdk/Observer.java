// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): an event listener that the *Observe services call.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
