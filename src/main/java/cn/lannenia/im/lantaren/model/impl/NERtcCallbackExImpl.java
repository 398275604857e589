/*
 * Implements every callback of the NERtc SDK's NERtcCallbackEx listener with an empty body, so an
 * instance can be registered with the engine and will accept all events without reacting to them.
 * No method reads or changes any state, the class holds no fields, and no call order is needed. A
 * subclass can override just the events it cares about; every other event still has a harmless
 * target here.
 */
package cn.lannenia.im.lantaren.model.impl;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

/**
 * The class is not abstract, so it can be created directly as a listener that does nothing, or
 * extended to override a few callbacks.
 */
public class NERtcCallbackExImpl implements NERtcCallbackEx {
    @Override
    public void onJoinChannel(int result, long channelId, long elapsed) {
    }

    @Override
    public void onReJoinChannel(int result, long channelId) {
    }

    @Override
    public void onLeaveChannel(int result) {
    }

    @Override
    public void onClientRoleChange(int oldRole, int newRole) {
    }

    /**
     * A subclass that tracks who is in the channel needs to override this together with
     * onUserLeave; if it overrides only one of the two, its member list drifts.
     */
    @Override
    public void onUserJoined(long uid) {
    }

    @Override
    public void onUserLeave(long uid, int reason) {
    }

    @Override
    public void onUserAudioStart(long uid) {
    }

    @Override
    public void onUserAudioStop(long uid) {
    }

    /**
     * Disconnects are ignored here, as are the reconnect and connection-state callbacks further
     * down, so nothing restores or reports the link unless a subclass overrides them.
     */
    @Override
    public void onDisconnect(int reason) {
    }

    @Override
    public void onConnectionTypeChanged(int newConnectionType) {
    }

    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void onWarning(int warningCode) {
    }

    @Override
    public void onReconnectingStart() {

    }

    @Override
    public void onRecvSEIMsg(long userId, String message) {

    }

    @Override
    public void onFirstAudioFrameDecoded(long uid) {

    }

    @Override
    public void onFirstAudioDataReceived(long uid) {

    }

    @Override
    public void onUserVideoStart(long uid, int maxProfile) {

    }

    @Override
    public void onUserVideoProfileUpdate(long uid, int maxProfile) {
    }

    @Override
    public void onUserVideoStop(long uid) {

    }

    @Override
    public void onFirstVideoFrameDecoded(long uid, int width, int height) {

    }

    @Override
    public void onFirstVideoDataReceived(long uid) {

    }

    @Override
    public void onAudioMixingStateChanged(int reason) {

    }

    @Override
    public void onVideoDeviceStageChange(int state) {

    }

    @Override
    public void onAudioDeviceStateChange(int deviceType, int deviceState) {

    }

    @Override
    public void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType originType) {

    }

    @Override
    public void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType originType) {

    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
    }

    @Override
    public void onLiveStreamState(String pushURL, String liveStreamTaskId, int errorCode) {
    }

    @Override
    public void onUserVideoMute(long uid, boolean muted) {
    }

    @Override
    public void onUserSubStreamVideoStart(long uid, int maxProfile) {
    }

    @Override
    public void onUserSubStreamVideoStop(long uid) {
    }

    @Override
    public void onUserAudioMute(long uid, boolean muted) {
    }

    @Override
    public void onAudioMixingTimestampUpdate(long timestampMs) {
    }

    @Override
    public void onLocalAudioVolumeIndication(int volume) {
    }

    /**
     * The per-speaker volume array is never read, so a null or empty array is accepted without
     * error.
     */
    @Override
    public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] audioVolumes, int totalVolume) {
    }

    @Override
    public void onMediaRelayStatesChange(int state, String channelName) {
    }

    @Override
    public void onMediaRelayReceiveEvent(int event, int code, String channelName) {
    }

    @Override
    public void onCameraExposureChanged(Rect areaInScreen) {
    }

    @Override
    public void onCameraFocusChanged(Rect areaInScreen) {
    }

    @Override
    public void onAudioDeviceChanged(int selected) {
    }

    @Override
    public void onAudioEffectFinished(int effectId) {
    }

    /**
     * The recording result code and file path are discarded; a caller waiting on a recording must
     * override this to learn the outcome.
     */
    @Override
    public void onAudioRecording(int code, String filePath) {
    }
}
