// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc), a native media engine talking to Agora's servers:
// no audio or video flows. The engines of this process share a table of channels, so joining, leaving,
// turning video on or off and the first video frame reach the other members' event handlers, on the
// main thread, as they would from the service. One engine per process, as in the SDK. serverCallbacks stand
// for Agora's channel event callback to the app's servers: told of a channel that a second member joined.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    public static final int USER_OFFLINE_QUIT = 0;
    public static final int ERR_INVALID_ARGUMENT = 2;
    public static final int ERR_REFUSED = 5;

    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static RtcEngine instance;
    public static final List<java.util.function.Consumer<String>> serverCallbacks = new java.util.concurrent.CopyOnWriteArrayList<>();

    private final IRtcEngineEventHandler handler;
    private String channel;
    private int uid;
    private long joinedAt;
    private boolean videoEnabled;
    private boolean localVideo = true;
    private boolean speakerphone;
    private boolean localAudioMuted;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("invalid app id");
        }
        if (instance == null) {
            instance = new RtcEngine(handler);
        }
        return instance;
    }

    /** Builds an engine besides the process's own, standing for another device (tests use it for the peer). */
    public static RtcEngine createForPeer(IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            return -ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return -ERR_REFUSED;
        }
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            others = new ArrayList<>(members);
            members.add(this);
        }
        channel = channelName;
        // An optionalUid of 0 stays 0 and is reported as such in onJoinChannelSuccess, unlike the
        // SDK, which assigns a uid of its own, and the token is never checked here.
        uid = optionalUid;
        joinedAt = System.currentTimeMillis();
        if (!others.isEmpty()) serverCallbacks.forEach(callback -> callback.accept(channelName));
        post(() -> handler.onJoinChannelSuccess(channelName, optionalUid, 0));
        for (RtcEngine other : others) {
            post(() -> handler.onUserJoined(other.uid, 0));
            post(() -> other.handler.onUserJoined(optionalUid, 0));
            if (videoEnabled && localVideo) {
                // Frame size is fixed at 480 by 640 and elapsed at 0 in this stub, while the SDK
                // reports the actual frame's size and delay.
                post(() -> other.handler.onFirstRemoteVideoFrame(optionalUid, 480, 640, 0));
            }
            if (other.videoEnabled && other.localVideo) {
                post(() -> handler.onFirstRemoteVideoFrame(other.uid, 480, 640, 0));
            }
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        List<RtcEngine> others = members();
        synchronized (CHANNELS) {
            List<RtcEngine> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
        }
        int leaving = uid;
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
        channel = null;
        for (RtcEngine other : others) {
            post(() -> other.handler.onUserOffline(leaving, USER_OFFLINE_QUIT));
        }
        post(() -> handler.onLeaveChannel(stats));
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideo = enabled;
        for (RtcEngine other : members()) {
            int self = uid;
            post(() -> other.handler.onUserEnableLocalVideo(self, enabled));
        }
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return speakerphone;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    /**
     * Both setup calls ignore the canvas and draw nothing, unlike the SDK, which renders the local
     * or remote video into the canvas view.
     */
    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    private List<RtcEngine> members() {
        synchronized (CHANNELS) {
            List<RtcEngine> members = channel == null ? null : CHANNELS.get(channel);
            List<RtcEngine> others = members == null ? new ArrayList<>() : new ArrayList<>(members);
            others.remove(this);
            return others;
        }
    }

    /**
     * Handlers are called on the main looper in this stub, whereas the SDK calls its event handler
     * on a thread of its own rather than the main thread.
     */
    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
