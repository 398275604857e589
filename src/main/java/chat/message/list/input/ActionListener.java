/*
 * Declares callbacks only, and all behavior comes from the implementing host. The host receives
 * message list events such as item clicks, red package and gift actions, attachment picks,
 * received and filtered messages, and send-limit notices. It answers queries for the input bridge,
 * chat room sender info, whether a session may send, and the call checker.
 */
package chat.message.list.input;

import android.view.View;

import app.request.callback.Condition;
import app.chat.BaseMessageItem;
import app.chat.ChatListItem;
import app.chat.SenderInfo;
import app.sound.Silenceable;
import app.util2.SchemeClickListener;

import cn.lannenia.im.custom.IAttachmentBean;

import cn.lannenia.maybe.bean.func.SendMsgLimit;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Hooks from the message list and input area to the hosting screen. Because it extends
 * SchemeClickListener, one host object serves both roles.
 */
public interface ActionListener extends SchemeClickListener
{
    void onOpenRedPackage(BaseMessageItem item);

    Condition getInputBridge();

    void onMessageReceived(IMMessage msg);

    void decrementSendLimit();

    SenderInfo getChatRoomInfo();

    void onAttachmentSelected(ChatListItem item, IAttachmentBean attachment);

    void onShowMoreAction();

    void onShowSendGiftDialog(BaseMessageItem item);

    void onReceiveFilterMsg(ChatListItem item);

    void onItemClick(String content, BaseMessageItem item, View view);

    void showAnimDialog(String content, String text);

    void onSendLimitReached(SendMsgLimit result);

    void resetInputState();

    boolean canSendMessage(String mainSid);

    Silenceable getCallChecker();
}
