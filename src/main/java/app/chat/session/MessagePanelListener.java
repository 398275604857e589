/*
 * Callbacks a chat message panel uses to pass user actions and message events to its host. These
 * cover sending text, @-mention and audio messages, taps on items (gift, avatar, red package,
 * resend, detail actions, more actions), status and attachment-progress updates, revocation,
 * scrolling and server loading. It extends ChatObserver, so implementers must provide that
 * interface's methods as well.
 */
package app.chat.session;

import android.view.View;

import app.chat.BaseMessageItem;

import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.List;

public interface MessagePanelListener extends ChatObserver {
    void loadMessageFromServer();

    void sendTextMessage(String text, boolean isDanmu);

    void sendTextAtMessage(String firstAtUid, String text, List<String> atAccids, List<Long> atType);

    void sendAudioMessage(File audioFile, long duration);

    void onMessageStatusChange(IMMessage message);

    void onAttachmentProgressChange(AttachmentProgress progress);

    void onShowSendGiftDialog(BaseMessageItem item);

    void onClickAvatar(BaseMessageItem item);

    void onOpenRedPackage(BaseMessageItem item);

    void onClickMsgResend(BaseMessageItem item);

    void scrollMessages(boolean scrollToBottom);

    void onClickAction(String action, BaseMessageItem item, View detailPanel);

    void onShowMoreAction();

    void onPanelNoneChange(boolean isNone);

    void onRevokeMessages(IMMessage message);
}
