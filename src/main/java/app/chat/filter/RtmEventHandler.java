/*
 * Handles RTM events through the one shared instance stored in ChatHelper.rtmListener. On certain
 * connection drops it starts a one-second countdown that logs out and back in if the connection
 * does not return to state 3 within 60 ticks. On other state changes it starts an hourly timer
 * that runs the token renewal. Token renewal asks the host account for a new token and passes it
 * to RtmManager, and remote invitations go to the same account. The timers live in ChatHelper, so
 * logout there stops them.
 */
package app.chat.filter;

import app.rtm.RtmEventListener;
import app.rtm.RtmManager;
import app.log.Logger;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RtmEventHandler implements RtmEventListener {
    /**
     * 连接状态
     */
    public int connectionState;

    /**
     * 3600 * 1000 = 3,600,000 ms, so the token timer first fires after one hour and then every
     * hour.
     */
    public int tokenRenewIntervalMs = 3600 * 1000;

    /**
     * Counts countdown ticks and is reset to 0 only when a countdown ends, not when a new one
     * replaces a running one.
     */
    public int reconnectCount = 0;

    @Override
    public void onConnectionStateChanged(int status, int reason) {
        Logger.log("ChatHelper:initAgoraRtm", "onConnectionStateChanged status =" + status + ";reason = " + reason);
        connectionState = status;

        // Only states 4 or 1 with reason 3, 4 or 5 start the countdown; every other pair goes to
        // the token timer branch.
        if ((connectionState == 4 || connectionState == 1) && (reason == 3 || reason == 4 || reason == 5)) {
            // Any running countdown is cancelled first, so only one relogin timer is active at a
            // time.
            if (ChatHelper.getReloginTimer() != null) {
                ChatHelper.getReloginTimer().cancel();
                ChatHelper.setReloginTimer(null);
            }
            Logger.log("ChatHelper:initAgoraRtm", "start count down");
            ChatHelper.setReloginTimer(new Timer());
            // 每秒计数一次，状态变为 3 时停止；满 60 次仍不是 3 则重新登录
            ChatHelper.getReloginTimer().schedule(new TimerTask() {
                @Override
                public void run() {
                    reconnectCount++;
                    // With a 0 ms delay and 1000 ms period, ticks 1 to 59 run in this branch. The
                    // 60th tick, about 59 s after the start, reaches the else branch.
                    if (reconnectCount < 60) {
                        if (connectionState != 3) {
                            return;
                        }

                        Logger.log("ChatHelper:initAgoraRtm", "cancel count down");
                        if (ChatHelper.getReloginTimer() != null) {
                            ChatHelper.getReloginTimer().cancel();
                            ChatHelper.setReloginTimer(null);
                        }
                        reconnectCount = 0;
                    } else {
                        if (ChatHelper.getReloginTimer() != null) {
                            ChatHelper.getReloginTimer().cancel();
                            ChatHelper.setReloginTimer(null);
                        }
                        reconnectCount = 0;
                        // Even after the countdown ends, no relogin happens if the state reached 3
                        // by then.
                        if (connectionState == 3) {
                            return;
                        }

                        Logger.log("ChatHelper:initAgoraRtm", "count down end, start reLogin");
                        // loginRtm runs whether the logout succeeds or fails.
                        RtmManager.getInstance().logoutWithCallback(new ResultCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                ChatHelper.loginRtm();
                            }

                            @Override
                            public void onFailure(ErrorInfo errorInfo) {
                                ChatHelper.loginRtm();
                            }
                        });
                    }
                }
            }, 0, 1000);
        } else {
            // Created only when no token timer exists. Later state changes do not restart it, and
            // it returns after ChatHelper.cancelTimers clears it.
            if (ChatHelper.getTokenRenewTimer() == null) {
                ChatHelper.setTokenRenewTimer(new Timer());
                ChatHelper.getTokenRenewTimer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ChatHelper.getRtmListener().onTokenExpired();
                    }
                }, tokenRenewIntervalMs, tokenRenewIntervalMs);
            }
        }
    }

    @Override
    public void onTokenExpired() {
        // Renewal needs the host account; without one it only logs.
        if (ChatHelper.getAccountInfo() != null) {
            Logger.log("ChatHelper:initAgoraRtm", "Token Expired start renew token");
            ChatHelper.getAccountInfo().renewToken(new ChatAccount.TokenRenewCallback() {
                @Override
                public void onRenewed(String newToken) {
                    Logger.log("ChatHelper:initAgoraRtm", "Token Expired  renew token success");
                    // The account is read again inside the callback, when the host reports the new
                    // token.
                    String account = ChatHelper.getAccountInfo().getAccount();
                    RtmManager.getInstance().renewToken(newToken, account);
                }

                @Override
                public void onRenewFailed() {
                    // A failed renewal is only logged; the next timer tick or login failure tries
                    // again.
                    Logger.log("ChatHelper:initAgoraRtm", "Token Expired  renew token fail");
                }
            });
        } else {
            Logger.log("ChatHelper:initAgoraRtm", "Token Expired can't start renew token");
        }

    }

    @Override
    public void onPeersOnlineStatusChanged(Map<String, Integer> map) {

    }

    @Override
    public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
        // Invitations reach the host only while an account is set. The remaining callbacks below
        // do nothing.
        if (ChatHelper.getAccountInfo() != null) {
            ChatHelper.getAccountInfo().handleRemoteInvitation(remoteInvitation);
        }
    }

    @Override
    public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {

    }

    @Override
    public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {

    }

    @Override
    public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {

    }

    @Override
    public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int i) {

    }

    @Override
    public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {

    }

    @Override
    public void onLocalInvitationAccepted(LocalInvitation localInvitation, String s) {

    }

    @Override
    public void onLocalInvitationRefused(LocalInvitation localInvitation, String s) {

    }

    @Override
    public void onLocalInvitationCanceled(LocalInvitation localInvitation) {

    }

    @Override
    public void onLocalInvitationFailure(LocalInvitation localInvitation, int i) {

    }
}
