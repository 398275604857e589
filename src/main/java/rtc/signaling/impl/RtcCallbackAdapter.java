/*
 * Gives empty bodies to a set of NERtcCallbackEx callbacks, so a subclass only implements the
 * events it needs. Reconnect, error, warning, audio mixing, media relay, device, camera,
 * substream, SEI and per-user mute callbacks are all accepted and discarded here. Because the
 * class is abstract, any interface method without a body here must still be implemented by a
 * concrete subclass.
 */
package rtc.signaling.impl;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

public abstract class RtcCallbackAdapter implements NERtcCallbackEx {
    /**
     * Each override below does nothing, so the event is dropped unless a subclass overrides that
     * method.
     */
    @Override
    public void onReconnectingStart() {

    }

    @Override
    public void onError(int i) {

    }

    @Override
    public void onWarning(int i) {

    }

    @Override
    public void onConnectionTypeChanged(int i) {

    }

    @Override
    public void onLiveStreamState(String s, String s1, int i) {

    }

    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean b, NERtcVideoStreamType nerTcVideoStreamType) {

    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(long l, boolean b, NERtcVideoStreamType nerTcVideoStreamType) {

    }

    @Override
    public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] nerTcAudioVolumeInfos, int i) {

    }

    @Override
    public void onFirstAudioDataReceived(long l) {

    }

    @Override
    public void onFirstVideoDataReceived(long l) {

    }

    @Override
    public void onFirstAudioFrameDecoded(long l) {

    }

    @Override
    public void onAudioMixingStateChanged(int i) {

    }

    @Override
    public void onLocalAudioVolumeIndication(int i) {

    }

    @Override
    public void onAudioEffectFinished(int i) {

    }

    @Override
    public void onAudioMixingTimestampUpdate(long l) {

    }

    @Override
    public void onConnectionStateChanged(int i, int i1) {

    }

    @Override
    public void onReJoinChannel(int i, long l) {

    }

    @Override
    public void onAudioRecording(int i, String s) {

    }

    @Override
    public void onMediaRelayStatesChange(int i, String s) {

    }

    @Override
    public void onMediaRelayReceiveEvent(int i, int i1, String s) {

    }

    @Override
    public void onAudioDeviceStateChange(int i, int i1) {

    }

    /**
     * Remote audio and video mute notifications are discarded by default; both methods need
     * overriding to observe them.
     */
    @Override
    public void onUserAudioMute(long l, boolean b) {

    }

    @Override
    public void onUserVideoMute(long l, boolean b) {

    }

    @Override
    public void onUserSubStreamVideoStart(long l, int i) {

    }

    @Override
    public void onUserSubStreamVideoStop(long l) {

    }

    @Override
    public void onCameraFocusChanged(Rect rect) {

    }

    @Override
    public void onCameraExposureChanged(Rect rect) {

    }

    @Override
    public void onVideoDeviceStageChange(int i) {

    }

    @Override
    public void onRecvSEIMsg(long l, String s) {

    }

    /**
     * Like the other overrides here, a profile update reaches no one unless a subclass replaces
     * this body.
     */
    @Override
    public void onUserVideoProfileUpdate(long l, int i) {

    }

}
