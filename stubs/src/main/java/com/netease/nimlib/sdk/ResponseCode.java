// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): the result codes this stand-in answers with.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** Wrong account or token. */
    int RES_EPASSWORD = 302;
    /** No such account, team or room. */
    int RES_EUNKNOWN_ACCOUNT = 404;
    /** Not logged in: the request went nowhere. */
    int RES_ETIMEOUT = 408;
    int RES_NOT_IN_TEAM = 803;
    /** The recipient has blacklisted the sender. */
    int RES_IN_BLACK_LIST = 7101;
    int RES_NOT_IN_ROOM = 13002;
    /** The sender is muted in the chat room. */
    int RES_CHATROOM_MUTED = 13004;
    int RES_EXCEPTION = 1000;
}
