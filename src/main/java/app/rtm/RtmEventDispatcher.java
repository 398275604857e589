/*
 * Fans out Agora RTM client and call events to any number of registered RtmEventListener objects,
 * so one instance can serve the SDK as both client listener and call listener. Connection, token,
 * presence and invitation events are forwarded in registration order with their arguments
 * unchanged. Message, image, file and media-progress events are accepted and dropped. The listener
 * list is copy-on-write, so listeners can be registered from any thread while events are being
 * delivered.
 */
package app.rtm;

import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.RtmCallEventListener;
import io.agora.rtm.RtmClientListener;
import io.agora.rtm.RtmFileMessage;
import io.agora.rtm.RtmImageMessage;
import io.agora.rtm.RtmMediaOperationProgress;
import io.agora.rtm.RtmMessage;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * RTM事件分发
 */

public class RtmEventDispatcher implements RtmClientListener, RtmCallEventListener {
    /**
     * Each add or remove copies the backing array, which suits a list that changes rarely but is
     * iterated on every event. Iteration never throws ConcurrentModificationException.
     */
    private List<RtmEventListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Skips a listener that is already present as judged by equals, so repeated registration still
     * yields one delivery per event.
     */
    public void addListener(RtmEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes the first equal entry; removing a listener that is absent does nothing.
     */
    public void removeListener(RtmEventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
        // Each event is delivered to every registered listener in turn. A listener that adds or
        // removes listeners during delivery does not affect the snapshot being iterated.
        for (RtmEventListener listener : listeners) {
            // An exception thrown by one listener propagates out of this loop, so later listeners
            // miss the event.
            listener.onRemoteInvitationReceived(remoteInvitation);
        }

    }


    @Override
    public void onTokenExpired() {
        for (RtmEventListener listener : listeners) {
            listener.onTokenExpired();
        }
    }

    @Override
    public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
        // Every listener receives the same map instance, so if one listener modifies it, later
        // listeners see the change.
        for (RtmEventListener listener : listeners) {
            listener.onPeersOnlineStatusChanged(peersStatus);
        }
    }

    /**
     * Peer messages are not forwarded, and RtmEventListener has no matching method, so registered
     * listeners never see them.
     */
    @Override
    public void onMessageReceived(RtmMessage message, String peerId) {

    }

    @Override
    public void onImageMessageReceivedFromPeer(RtmImageMessage rtmImageMessage, String peerId) {

    }

    @Override
    public void onFileMessageReceivedFromPeer(RtmFileMessage rtmFileMessage, String peerId) {

    }

    /**
     * Media transfer progress is ignored as well.
     */
    @Override
    public void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId) {

    }

    @Override
    public void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId) {

    }

    @Override
    public void onConnectionStateChanged(int state, int reason) {
        // state and reason are passed on as the raw SDK integers, without translation.
        for (RtmEventListener listener : listeners) {
            listener.onConnectionStateChanged(state, reason);
        }
    }

    @Override
    public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
        for (RtmEventListener listener : listeners) {
            listener.onLocalInvitationReceivedByPeer(localInvitation);
        }
    }


    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
        for (RtmEventListener listener : listeners) {
            listener.onRemoteInvitationCanceled(remoteInvitation);
        }
    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
        for (RtmEventListener listener : listeners) {
            listener.onRemoteInvitationFailure(remoteInvitation, errorCode);
        }
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
        for (RtmEventListener listener : listeners) {
            listener.onRemoteInvitationAccepted(remoteInvitation);
        }
    }

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
        for (RtmEventListener listener : listeners) {
            listener.onRemoteInvitationRefused(remoteInvitation);
        }
    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {
        for (RtmEventListener listener : listeners) {
            listener.onLocalInvitationAccepted(localInvitation, response);
        }
    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
        for (RtmEventListener listener : listeners) {
            listener.onLocalInvitationRefused(localInvitation, response);
        }
    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
        for (RtmEventListener listener : listeners) {
            listener.onLocalInvitationCanceled(localInvitation);
        }
    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
        for (RtmEventListener listener : listeners) {
            listener.onLocalInvitationFailure(localInvitation, errorCode);
        }
    }
}
