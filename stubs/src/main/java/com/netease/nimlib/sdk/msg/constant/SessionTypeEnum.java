// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): the kinds of conversation.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, Team, ChatRoom
}
