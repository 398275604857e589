// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): whether a member is told of a team's messages.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All, Manager, Mute
}
