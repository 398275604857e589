/*
 * Defines the call-signaling facade that callers reach only through the static getInstance,
 * because the class is abstract. getInstance and release both delegate to RtcEngineImpl, so every
 * caller shares whatever instance that class manages. The abstract methods cover several areas:
 * login and logout, listener and state-listener registration, and token supply. They also cover
 * local and remote video views, invitations, channel creation and channel state callbacks, plus
 * accept, hang-up, close, mute and speaker control.
 */
package rtc.signaling;

import android.content.Context;

import rtc.signaling.impl.RtcEngineImpl;

import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;

public abstract class SignalingEngine {

    public static SignalingEngine getInstance() {
        return RtcEngineImpl.getInstance();
    }

    /**
     * Delegates straight to RtcEngineImpl.release; engine references that callers already hold are
     * not cleared here.
     */
    public static void release() {
        RtcEngineImpl.release();
    }

    public abstract void login(Context context, String token);

    public abstract void logout(RequestCallback<Void> callback);

    public abstract void addListener(RtcEventListener listener);

    public abstract void removeListener(RtcEventListener listener);

    public abstract void setTokenProvider(TokenProvider tokenProvider);

    public abstract void setLocalView(NERtcVideoView localVideo);

    public abstract void setRemoteView(NERtcVideoView remoteVideo, String account);

    public abstract void invite(InviteParamBuilder params, RequestCallback<Void> callback);

    public abstract void createChannel(String channelName, String userId, ChannelType channelType, String extras, ChannelInfoCallback callback);

    public abstract void inviteWithInfo(InviteParamBuilder params, String extras, ChannelInfoCallback callback);

    public abstract void setChannelStateCallback(boolean keepLive, ChannelStateCallback stateCallback);

    public abstract void accept(RequestCallback<Void> callback);

    public abstract void hangUp(RequestCallback<Void> callback);

    public abstract void close();

    public abstract void setMuted(boolean mute);

    public abstract void setSpeakerOn(boolean isOn);

    public abstract void addStateListener(RtcEventListener listener);

}
