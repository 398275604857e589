// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): message events; MsgService fires them.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.Observers;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.List;

public class MsgServiceObserve {
    final Observers<List<IMMessage>> receive = new Observers<>();
    final Observers<IMMessage> status = new Observers<>();
    final Observers<List<MessageReceipt>> receipt = new Observers<>();
    final Observers<List<RecentContact>> recent = new Observers<>();
    final Observers<RevokeMsgNotification> revoke = new Observers<>();
    final Observers<AttachmentProgress> progress = new Observers<>();
    final Observers<CustomNotification> notification = new Observers<>();
    final Observers<RecentContact> recentDeleted = new Observers<>();
    final Observers<BroadcastMessage> broadcast = new Observers<>();

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        receive.register(observer, register);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        status.register(observer, register);
    }

    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        receipt.register(observer, register);
    }

    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        recent.register(observer, register);
    }

    /**
     * MsgService here fires no revoke events, unlike the SDK, which calls this observer when a
     * message is recalled.
     */
    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        revoke.register(observer, register);
    }

    /**
     * MsgService here fires no progress events, since its downloadAttachment jumps straight to
     * transferred, unlike the SDK, which reports progress while a file moves.
     */
    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        progress.register(observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        notification.register(observer, register);
    }

    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        recentDeleted.register(observer, register);
    }

    public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
        broadcast.register(observer, register);
    }
}
