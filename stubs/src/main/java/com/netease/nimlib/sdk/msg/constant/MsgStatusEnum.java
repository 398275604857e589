// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): a message's delivery state.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    draft, sending, success, fail, read, unread
}
