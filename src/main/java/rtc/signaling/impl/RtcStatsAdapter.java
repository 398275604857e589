/*
 * Implements the SDK stats observer with every callback left empty, so it can be registered to
 * ignore stats, or subclassed to override only the reports needed.
 */
package rtc.signaling.impl;

import com.netease.lava.nertc.sdk.stats.NERtcAudioRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcStats;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoSendStats;

public class RtcStatsAdapter implements NERtcStatsObserver {
    /**
     * Overall call stats, local and remote audio stats, and local and remote video stats all
     * arrive through these five methods and are discarded unless overridden.
     */
    @Override
    public void onRtcStats(NERtcStats nerTcStats) {

    }

    @Override
    public void onLocalAudioStats(NERtcAudioSendStats nerTcAudioSendStats) {

    }

    @Override
    public void onRemoteAudioStats(NERtcAudioRecvStats[] nerTcAudioRecvStats) {

    }

    @Override
    public void onLocalVideoStats(NERtcVideoSendStats nerTcVideoSendStats) {

    }

    @Override
    public void onRemoteVideoStats(NERtcVideoRecvStats[] nerTcVideoRecvStats) {

    }
}
