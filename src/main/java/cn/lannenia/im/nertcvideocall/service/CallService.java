/*
 * A started service that listens to RtmManager while it lives and turns call invitations into
 * EventBus posts. onCreate registers invitationListener and onDestroy removes it. Of the
 * listener's callbacks, only a received invitation and its cancelling lead to post, which builds
 * an InvitedEventBean and sends it in a CallIncomingEvent.
 */
package cn.lannenia.im.nertcvideocall.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import app.im.event.CallIncomingEvent;
import app.rtm.RtmEventListener;
import app.rtm.RtmManager;
import cn.lannenia.im.bean.keep.InvitedEventBean;
import cn.lannenia.maybe.bean.AVChatExtraMessage;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;

/**
 * Hears incoming calls once the IM login is done (MainActivity.initRtc starts it): an RTM call
 * invitation, or the caller's cancelling of it, reaches the app as a CallIncomingEvent. The
 * invitation's content is the caller's AVChatExtraMessage, which InvitedEventBean reads as its ext.
 */
public class CallService extends Service {

    public static void start(Context context) {
        // Starting a running service again does not create it again, so the listener is registered
        // once.
        context.startService(new Intent(context, CallService.class));
    }

    /**
     * The other callbacks are left empty, so those RTM events are not passed on.
     */
    public final RtmEventListener invitationListener = new RtmEventListener() {
        @Override
        public void onRemoteInvitationReceived(RemoteInvitation invitation) {
            post(invitation, false);
        }

        @Override
        public void onRemoteInvitationCanceled(RemoteInvitation invitation) {
            post(invitation, true);
        }

        @Override
        public void onTokenExpired() {
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
        }

        @Override
        public void onLocalInvitationReceivedByPeer(LocalInvitation invitation) {
        }

        @Override
        public void onRemoteInvitationFailure(RemoteInvitation invitation, int errorCode) {
        }

        @Override
        public void onRemoteInvitationAccepted(RemoteInvitation invitation) {
        }

        @Override
        public void onRemoteInvitationRefused(RemoteInvitation invitation) {
        }

        @Override
        public void onLocalInvitationAccepted(LocalInvitation invitation, String response) {
        }

        @Override
        public void onLocalInvitationRefused(LocalInvitation invitation, String response) {
        }

        @Override
        public void onLocalInvitationCanceled(LocalInvitation invitation) {
        }

        @Override
        public void onLocalInvitationFailure(LocalInvitation invitation, int errorCode) {
        }
    };

    /** A call from a match (active or passive) has source 1. */
    public static void post(RemoteInvitation invitation, boolean cancelled) {
        InvitedEventBean bean = new InvitedEventBean();
        bean.setFromAccountId(invitation.getCallerId());
        bean.setChannelId(invitation.getChannelId());
        bean.setExt(invitation.getContent());
        int chatType = bean.getChatType();
        boolean match = chatType == AVChatExtraMessage.CHAT_TYPE_MATCH || chatType == AVChatExtraMessage.CHAT_TYPE_PASSIVE_MATCH;
        // The same event type carries both cases; cancelled tells an invitation apart from its
        // withdrawal.
        EventBus.getDefault().post(new CallIncomingEvent(bean, bean.isVideoChat(), cancelled, match ? 1 : 0));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Listening begins with the service's creation and ends in onDestroy, so no invitations
        // are heard while the service is stopped.
        RtmManager.getInstance().addEventListener(invitationListener);
    }

    @Override
    public void onDestroy() {
        RtmManager.getInstance().removeEventListener(invitationListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
