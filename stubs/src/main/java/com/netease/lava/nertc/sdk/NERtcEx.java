// Stand-in for NetEase NERtc (com.netease.lava.nertc.sdk), a native RTC engine: no audio flows. The
// process has one engine, as in the SDK; the channels it joins are kept in a table shared with
// NERtc's other users in this process, so joining, leaving and muting reach the other members'
// callbacks on the main thread.
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replaces the SDK's network session with a process-wide channel map and main-looper posts, so a
 * join succeeds or fails only on the argument and state checks shown.
 */
public class NERtcEx {
    public static final int OK = 0;
    public static final int ERR_UNINITIALIZED = 30005;
    public static final int ERR_INVALID_PARAM = 30003;
    public static final int ERR_ALREADY_IN_CHANNEL = 30004;

    private static final Map<String, List<NERtcEx>> CHANNELS = new HashMap<>();
    private static final NERtcEx INSTANCE = new NERtcEx();

    private NERtcCallback callback;
    private String channel;
    private long uid;
    private boolean localAudio;
    private boolean localAudioMuted;
    private boolean playoutMuted;

    public static NERtcEx getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, NERtcCallback callback, NERtcOption option) throws Exception {
        if (TextUtils.isEmpty(appKey) || callback == null) {
            throw new IllegalArgumentException("invalid app key or callback");
        }
        this.callback = callback;
    }

    public void release() {
        leaveChannel();
        callback = null;
    }

    /**
     * The token goes unused in this stub, while the SDK uses it to authenticate the join.
     */
    public int joinChannel(String token, String channelName, long uid) {
        if (callback == null) return ERR_UNINITIALIZED;
        if (TextUtils.isEmpty(channelName)) return ERR_INVALID_PARAM;
        if (channel != null) return ERR_ALREADY_IN_CHANNEL;
        List<NERtcEx> others;
        synchronized (CHANNELS) {
            List<NERtcEx> members = CHANNELS.get(channelName);
            if (members == null) CHANNELS.put(channelName, members = new ArrayList<>());
            others = new ArrayList<>(members);
            members.add(this);
        }
        channel = channelName;
        this.uid = uid;
        NERtcCallback self = callback;
        // Reports the channel name's hashCode as the channel id and 0 as the elapsed time, unlike
        // the SDK, whose server assigns the id.
        post(() -> self.onJoinChannel(OK, channelName.hashCode(), 0));
        for (NERtcEx other : others) {
            NERtcCallback theirs = other.callback;
            post(() -> self.onUserJoined(other.uid));
            if (other.localAudio) post(() -> self.onUserAudioStart(other.uid));
            if (theirs != null) post(() -> theirs.onUserJoined(uid));
            if (theirs != null && localAudio) post(() -> theirs.onUserAudioStart(uid));
        }
        return OK;
    }

    public int leaveChannel() {
        if (channel == null) return OK;
        List<NERtcEx> others = others();
        synchronized (CHANNELS) {
            List<NERtcEx> members = CHANNELS.get(channel);
            members.remove(this);
            if (members.isEmpty()) CHANNELS.remove(channel);
        }
        channel = null;
        long leaving = uid;
        for (NERtcEx other : others) {
            NERtcCallback theirs = other.callback;
            if (theirs != null) post(() -> theirs.onUserLeave(leaving, 0));
        }
        NERtcCallback self = callback;
        if (self != null) post(() -> self.onLeaveChannel(OK));
        return OK;
    }

    /** Turns the microphone's stream on (a speaker on a seat) or off (a listener). */
    public int enableLocalAudio(boolean enabled) {
        if (localAudio == enabled) return OK;
        localAudio = enabled;
        for (NERtcEx other : others()) {
            NERtcCallback theirs = other.callback;
            long self = uid;
            if (theirs != null) post(() -> {
                if (enabled) theirs.onUserAudioStart(self);
                else theirs.onUserAudioStop(self);
            });
        }
        return OK;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        for (NERtcEx other : others()) {
            NERtcCallback theirs = other.callback;
            long self = uid;
            if (theirs instanceof NERtcCallbackEx) post(() -> ((NERtcCallbackEx) theirs).onUserAudioMute(self, muted));
        }
        return OK;
    }

    /** Silences (or restores) what this device plays of the channel. */
    public int setPlayoutDeviceMute(boolean muted) {
        playoutMuted = muted;
        return OK;
    }

    public boolean isPlayoutDeviceMute() {
        return playoutMuted;
    }

    public boolean isLocalAudioEnabled() {
        return localAudio && !localAudioMuted;
    }

    private List<NERtcEx> others() {
        synchronized (CHANNELS) {
            List<NERtcEx> members = channel == null ? null : CHANNELS.get(channel);
            List<NERtcEx> others = members == null ? new ArrayList<>() : new ArrayList<>(members);
            others.remove(this);
            return others;
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
