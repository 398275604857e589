/*
 * Static helpers that pull the CommandAttachment, or its parsed bean, out of chat list items, IM
 * messages and recent contacts. Each lookup first checks instanceof CommandAttachment. It falls
 * back to null, "" or MESSAGE_TYPE_UNDEF when the attachment is of another kind or no bean was
 * parsed.
 */
package cn.lannenia.im.custom;

import app.chat.ChatListItem;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class CommandAttachmentUtil {
    /**
     * 获取系统消息类型
     */
    public static int getCommandType(ChatListItem item) {
        // Chains getCommandAttachment and then getData, so it returns MESSAGE_TYPE_UNDEF both for
        // non-command items and for command attachments whose parse left the bean null.
        IAttachmentBean mm = getCommand(item);
        if (mm != null) return mm.getType();
        return ChatConstant.MESSAGE_TYPE_UNDEF;
    }

    public static IAttachmentBean getCommand(ChatListItem item) {
        return getCommand(getCommandAttachment(item));
    }

    /**
     * Only this overload accepts a null argument. The ChatListItem and RecentContact helpers call
     * getAttachment directly, so passing them null throws a NullPointerException.
     */
    public static IAttachmentBean getCommand(IMMessage message) {
        if (message == null) {
            return null;
        }
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof CommandAttachment) {
            return ((CommandAttachment) attachment).getData();
        }
        return null;
    }

    public static IAttachmentBean getCommand(CommandAttachment attachment) {
        if (attachment != null) return attachment.getData();
        return null;
    }

    /**
     * Returns "" rather than null for non-command or unparsed attachments, so callers can compare
     * the result without a null check.
     */
    public static String getCommandMsgType(RecentContact message) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof CommandAttachment) {
            IAttachmentBean data = ((CommandAttachment) attachment).getData();
            if (data != null) {
                return data.getMsgType();
            }
        }
        return "";
    }

    /**
     * 获取扩展命令附件
     */
    public static CommandAttachment getCommandAttachment(ChatListItem item) {
        MsgAttachment attachment = item.getAttachment();
        if (attachment instanceof CommandAttachment) {
            return (CommandAttachment) attachment;
        }
        return null;
    }

    public static IAttachmentBean getAttachment(RecentContact message) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof CommandAttachment) {
            return ((CommandAttachment) attachment).getData();
        }
        return null;
    }

}
