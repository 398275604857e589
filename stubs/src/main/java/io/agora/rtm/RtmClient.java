// Stand-in for Agora RTM SDK 1.x (io.agora.rtm), whose client is native code talking to Agora servers.
// The clients logged in in this process make up the "RTM system": a table from user id to client, so
// that invitations and online-status queries reach the other clients. Callbacks run on the main thread.
package io.agora.rtm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RtmClient {
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTED = 3;
    public static final int CONNECTION_STATE_ABORTED = 5;
    public static final int CONNECTION_CHANGE_REASON_LOGIN_SUCCESS = 2;
    public static final int CONNECTION_CHANGE_REASON_LOGOUT = 6;
    public static final int CONNECTION_CHANGE_REASON_REMOTE_LOGIN = 8;

    private static final Map<String, RtmClient> ONLINE = new HashMap<>();

    private final RtmClientListener listener;
    private final RtmCallManager callManager = new RtmCallManager(this);
    String userId;

    private RtmClient(RtmClientListener listener) {
        this.listener = listener;
    }

    public static RtmClient createInstance(Context context, String appId, RtmClientListener listener) throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("invalid app id");
        }
        return new RtmClient(listener);
    }

    public RtmCallManager getRtmCallManager() {
        return callManager;
    }

    public void login(String token, String userId, ResultCallback<Void> callback) {
        if (TextUtils.isEmpty(userId)) {
            fail(callback, 3, "invalid user id");
            return;
        }
        RtmClient previous;
        synchronized (ONLINE) {
            previous = ONLINE.put(userId, this);
        }
        if (previous != null && previous != this) {
            previous.userId = null;
            previous.state(CONNECTION_STATE_ABORTED, CONNECTION_CHANGE_REASON_REMOTE_LOGIN);
        }
        this.userId = userId;
        // This stub goes straight to CONNECTED with LOGIN_SUCCESS and never checks the token,
        // while the SDK first reports a connecting state and has Agora's servers check the token.
        state(CONNECTION_STATE_CONNECTED, CONNECTION_CHANGE_REASON_LOGIN_SUCCESS);
        succeed(callback);
    }

    public void logout(ResultCallback<Void> callback) {
        if (userId == null) {
            fail(callback, 102, "not logged in");
            return;
        }
        synchronized (ONLINE) {
            ONLINE.remove(userId, this);
        }
        userId = null;
        state(CONNECTION_STATE_DISCONNECTED, CONNECTION_CHANGE_REASON_LOGOUT);
        succeed(callback);
    }

    /**
     * Any token is accepted while logged in, unlike the SDK, which hands the new token to Agora's
     * servers to be checked.
     */
    public void renewToken(String token, ResultCallback<Void> callback) {
        if (userId == null) {
            fail(callback, 4, "not logged in");
        } else {
            succeed(callback);
        }
    }

    public void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> callback) {
        if (userId == null) {
            fail(callback, 5, "not logged in");
            return;
        }
        Map<String, Boolean> status = new HashMap<>();
        for (String peer : peerIds) {
            status.put(peer, online(peer) != null);
        }
        post(() -> callback.onSuccess(status));
    }

    private void state(int state, int reason) {
        post(() -> {
            if (listener != null) listener.onConnectionStateChanged(state, reason);
        });
    }

    static RtmClient online(String userId) {
        synchronized (ONLINE) {
            return userId == null ? null : ONLINE.get(userId);
        }
    }

    static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    /**
     * Every listener and result callback of this stub runs on the main looper, unlike the SDK,
     * which calls them on a thread of its own.
     */
    static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    static <T> void succeed(ResultCallback<T> callback) {
        if (callback != null) post(() -> callback.onSuccess(null));
    }

    static <T> void fail(ResultCallback<T> callback, int code, String description) {
        if (callback != null) post(() -> callback.onFailure(new ErrorInfo(code, description)));
    }
}
