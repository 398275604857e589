// Stand-in for NetEase NERtc (com.netease.lava.nertc.sdk), a native RTC engine: called members only.
package com.netease.lava.nertc.sdk.video;

public enum NERtcVideoStreamType {
    kNERtcRemoteVideoStreamTypeHigh,
    kNERtcRemoteVideoStreamTypeLow
}
