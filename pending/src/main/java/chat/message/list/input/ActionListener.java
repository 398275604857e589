package chat.message.list.input;

import android.view.View;

import app.request.callback.Condition;
import app.chat.BaseMessageItem;
import app.chat.MessageItem2;
import app.chat.UserInfo2;
import app.core.chat.state.AtMentionState;
import app.util2.ResultCallback2;

import cn.lannenia.im.custom.IAttachmentBean;

import com.example.work.bean.keep.SendMsgLimit;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Hooks from the message list and input area to the hosting screen. Because it extends
 * ResultCallback2, one host object serves both roles.
 */
public interface ActionListener extends ResultCallback2
{
    void onOpenRedPackage(BaseMessageItem item);

    Condition getInputBridge();

    void onMessageAppended(IMMessage msg);

    void onBackPressed();

    UserInfo2 getExtension();

    void onSendAttachment(MessageItem2 item, IAttachmentBean attachment);

    void onShowMoreAction();

    void onShowSendGiftDialog(BaseMessageItem item);

    void onReceiveFilterMsg(MessageItem2 item);

    void onMenuItemClick(String content, BaseMessageItem item, View view);

    void onSendText(String content, String text);

    void onSendLimitReached(SendMsgLimit result);

    void resetInputState();

    /**
     * The caller passes a mainSid; the implementation decides whether input is allowed for it.
     */
    boolean isAllowedInput(String mainSid);

    AtMentionState getAtMentionState();
}
