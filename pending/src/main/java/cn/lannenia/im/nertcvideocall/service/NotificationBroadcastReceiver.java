/*
 * Handles a broadcast from the call notification. It copies the invite's request id, channel id
 * and inviter account from the intent extras into public fields. When the action is the
 * cancellation action, it rejects that invite through the signalling service.
 */
package cn.lannenia.im.nertcvideocall.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import rtc.signaling.SignalingEngine;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avsignalling.SignallingService;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;

/**
 * 处理音视频状态栏操作
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public String requestId;
    public String channelId;
    public String fromAccountId;

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Each broadcast overwrites these fields, so cancelInvite works on the extras from the
        // most recent intent.
        requestId = intent.getStringExtra("invent_requestId");
        channelId = intent.getStringExtra("invent_channelId");
        fromAccountId = intent.getStringExtra("invent_fromAccountId");
        if (action.equals("notification_cancelled")) {
            cancelInvite();
        }
    }

    public final void cancelInvite() {
        final SignalingEngine signalingEngine = SignalingEngine.getInstance();
        // The rejection goes out only when all three values are non-empty; if any extra is absent
        // or empty, nothing is sent.
        if (!TextUtils.isEmpty(requestId) && !TextUtils.isEmpty(channelId)
                && !TextUtils.isEmpty(fromAccountId)) {
            final InviteParamBuilder inviteParamBuilder = new InviteParamBuilder(channelId, fromAccountId, requestId);
            NIMClient.getService(SignallingService.class).rejectInvite(inviteParamBuilder);
        }
    }
}
