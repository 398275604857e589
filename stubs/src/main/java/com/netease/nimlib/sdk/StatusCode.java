// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): the client's login state.
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, LOGINING, LOGINED, KICKOUT, PWD_ERROR;

    /** States from which the client does not log in again by itself. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR;
    }
}
