// Stand-in for Agora RTM SDK 1.x (io.agora.rtm), whose client is native code talking to Agora servers.
// Invitations go to the callee's client through RtmClient's in-memory table of logged-in clients, and
// each side hears the outcome on its RtmCallEventListener on the main thread; an invitation nobody
// answers expires after INVITATION_TIMEOUT_MS, as on Agora's servers.
package io.agora.rtm;

import java.util.HashSet;
import java.util.Set;

public class RtmCallManager {
    public static final int ERR_PEER_OFFLINE = 1;
    public static final int ERR_INVITATION_EXPIRE = 3;
    public static final int ERR_NOT_LOGGEDIN = 4;
    public static final long INVITATION_TIMEOUT_MS = 60_000L;

    private final RtmClient client;
    private RtmCallEventListener listener;
    private final Set<LocalInvitation> pending = new HashSet<>();

    RtmCallManager(RtmClient client) {
        this.client = client;
    }

    public void setEventListener(RtmCallEventListener listener) {
        this.listener = listener;
    }

    public LocalInvitation createLocalInvitation(String calleeId) {
        return new LocalInvitation(calleeId);
    }

    public void sendLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (client.userId == null) {
            RtmClient.fail(callback, ERR_NOT_LOGGEDIN, "not logged in");
            return;
        }
        RtmClient.succeed(callback);
        RtmClient callee = RtmClient.online(invitation.calleeId);
        invitation.caller = this;
        if (callee == null) {
            RtmClient.post(() -> { if (listener != null) listener.onLocalInvitationFailure(invitation, ERR_PEER_OFFLINE); });
            return;
        }
        RemoteInvitation remote = new RemoteInvitation(invitation, client.userId);
        invitation.remote = remote;
        pending.add(invitation);
        RtmCallManager peer = callee.getRtmCallManager();
        RtmClient.post(() -> {
            if (listener != null) listener.onLocalInvitationReceivedByPeer(invitation);
            if (peer.listener != null) peer.listener.onRemoteInvitationReceived(remote);
        });
        RtmClient.postDelayed(() -> {
            if (pending.remove(invitation)) {
                if (listener != null) listener.onLocalInvitationFailure(invitation, ERR_INVITATION_EXPIRE);
                if (peer.listener != null) peer.listener.onRemoteInvitationFailure(remote, ERR_INVITATION_EXPIRE);
            }
        }, INVITATION_TIMEOUT_MS);
    }

    public void cancelLocalInvitation(LocalInvitation invitation, ResultCallback<Void> callback) {
        if (!pending.remove(invitation)) {
            RtmClient.fail(callback, 2, "invitation not pending");
            return;
        }
        RtmClient.succeed(callback);
        RtmCallManager peer = peerOf(invitation.remote);
        RtmClient.post(() -> {
            if (listener != null) listener.onLocalInvitationCanceled(invitation);
            if (peer != null && peer.listener != null) peer.listener.onRemoteInvitationCanceled(invitation.remote);
        });
    }

    public void acceptRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, callback, true);
    }

    public void refuseRemoteInvitation(RemoteInvitation invitation, ResultCallback<Void> callback) {
        answer(invitation, callback, false);
    }

    private void answer(RemoteInvitation remote, ResultCallback<Void> callback, boolean accept) {
        LocalInvitation local = remote.local;
        if (local.caller == null || !local.caller.pending.remove(local)) {
            RtmClient.fail(callback, 2, "invitation not pending");
            return;
        }
        local.response = remote.response;
        RtmClient.succeed(callback);
        RtmCallManager caller = local.caller;
        RtmClient.post(() -> {
            if (accept) {
                if (listener != null) listener.onRemoteInvitationAccepted(remote);
                if (caller.listener != null) caller.listener.onLocalInvitationAccepted(local, remote.response);
            } else {
                if (listener != null) listener.onRemoteInvitationRefused(remote);
                if (caller.listener != null) caller.listener.onLocalInvitationRefused(local, remote.response);
            }
        });
    }

    private static RtmCallManager peerOf(RemoteInvitation remote) {
        RtmClient callee = remote == null ? null : RtmClient.online(remote.local.calleeId);
        return callee == null ? null : callee.getRtmCallManager();
    }
}
