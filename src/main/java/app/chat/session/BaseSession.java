/*
 * Holds the chat id returned by getChatID and an optional ActionListener, to which click actions
 * and red packet openings are forwarded whether or not a panel is attached. Methods with empty
 * bodies make those events no-ops unless a subclass overrides them.
 */
package app.chat.session;

import android.view.View;

import app.chat.BaseMessageItem;
import app.chat.ChatListItem;
import chat.message.list.input.ActionListener;

import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.util.List;
import java.util.Observable;

/**
 * Default MessagePanelListener: most callbacks do nothing, and panel updates pass on to the
 * attached BaseMessageListPanel only when one is set.
 */
public abstract class BaseSession implements MessagePanelListener {

    /**
     * Null until setSession is called; each forwarding method checks it, so events arriving
     * earlier are dropped.
     */
    public BaseMessageListPanel session;
    public String chatId;
    public ActionListener actionListener;

    public BaseSession(String chatId, ActionListener actionListener) {
        this.chatId = chatId;
        this.actionListener = actionListener;
    }

    public void setSession(BaseMessageListPanel session) {
        this.session = session;
    }

    @Override
    public void closeUI() {

    }

    @Override
    public String getChatID() {
        return chatId;
    }

    @Override
    public void loadMessageFromServer() {

    }

    @Override
    public void onPanelNoneChange(boolean none) {

    }

    @Override
    public void onReceiveMessage(ChatListItem item) {

    }

    /**
     * A revoked message is handed to the panel's addMessage, not to refreshMessage.
     */
    @Override
    public void onRevokeMessages(IMMessage msg) {
        if (session != null) {
            session.addMessage(msg);
        }
    }

    @Override
    public void onReceiveReceipt(List<MessageReceipt> receipts) {
        if (session != null) {
            session.onReceiptsUpdated(receipts);
        }
    }

    @Override
    public void onAttachmentProgressChange(AttachmentProgress attachmentProgress) {
        if (session != null) {
            session.onAttachmentProgress(attachmentProgress);
        }
    }

    @Override
    public void onMessageStatusChange(IMMessage imMessage) {
        if (session != null) {
            session.refreshMessage(imMessage);
        }
    }

    /**
     * The scrollToBottom argument is ignored; the panel is always asked to scroll to the bottom.
     */
    @Override
    public void scrollMessages(boolean scrollToBottom) {
        if (session != null) {
            session.scrollToBottom(true);
        }
    }

    @Override
    public void onClickAvatar(BaseMessageItem item) {

    }

    @Override
    public void onClickMsgResend(BaseMessageItem item) {

    }

    @Override
    public void onOpenRedPackage(BaseMessageItem item) {
        if (actionListener != null) {
            actionListener.onOpenRedPackage(item);
        }
    }

    @Override
    public void onShowMoreAction() {

    }

    @Override
    public void onRecentContactChange(List<RecentContact> entities) {

    }

    @Override
    public void onRecentContactDeleted(RecentContact recent) {

    }

    @Override
    public void sendTextMessage(String text, boolean isAtText) {

    }

    @Override
    public void sendTextAtMessage(String text, String at, List<String> atAccounts, List<Long> atPositions) {

    }

    @Override
    public void onShowSendGiftDialog(BaseMessageItem item) {

    }

    /**
     * Empty here, while AudioRecordController calls this on its chatListener for each accepted
     * clip, so a BaseSession that does not override it drops the clip.
     */
    @Override
    public void sendAudioMessage(File audioFile, long duration) {

    }

    /**
     * Passes the action string straight to onItemClick; AudioRecordController calls this on each
     * press with action_audio_record and a null item.
     */
    @Override
    public void onClickAction(String action, BaseMessageItem item, View view) {
        if (actionListener != null) {
            actionListener.onItemClick(action, item, view);
        }
    }

    @Override
    public void update(Observable o, Object arg) {

    }

}
