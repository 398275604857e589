// Stand-in for NetEase NERtc (com.netease.lava.nertc.sdk), a native RTC engine: called members only.
package com.netease.lava.nertc.sdk.stats;

public interface NERtcStatsObserver {
    void onRtcStats(NERtcStats stats);

    void onLocalAudioStats(NERtcAudioSendStats stats);

    void onRemoteAudioStats(NERtcAudioRecvStats[] stats);

    void onLocalVideoStats(NERtcVideoSendStats stats);

    void onRemoteVideoStats(NERtcVideoRecvStats[] stats);
}
