/*
 * Decides whether chat messages, list items and recent-contact entries should be filtered out, by
 * reducing each one to its attachment. A message can be filtered only when it is a custom-type
 * message whose attachment is a CommandAttachment. That command is dropped when its version code
 * exceeds the app's fixed version code, or when its data type is one of a fixed set of command
 * strings. Null messages are filtered, while null commands, null data and other attachment kinds
 * are kept. removeFilteredMessages applies the same test to a list in place.
 */
package app.chat.filter;

import android.content.Context;
import android.text.TextUtils;

import app.util2.UiUtils;
import app.chat.ChatListItem;

import cn.lannenia.im.custom.CommandAttachment;
import cn.lannenia.im.custom.IAttachmentBean;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Iterator;
import java.util.List;

public class MessageFilter {

    /**
     * A null message counts as filtered so callers drop it; non-custom message types are never
     * filtered, whatever their attachment.
     */
    public static boolean shouldFilterMessage(Context context, IMMessage message) {
        if (message == null) {
            return true;
        }
        if (message.getMsgType() == MsgTypeEnum.custom) {
            return shouldFilterAttachment(context, message.getAttachment());
        }
        return false;
    }

    /**
     * Items whose raw message is not an IMMessage, including a null raw message because instanceof
     * is false for null, are kept; item itself must be non-null.
     */
    public static boolean shouldFilterItem(Context context, ChatListItem item) {
        Object message = item.getRawMessage();
        if (message instanceof IMMessage) {
            return shouldFilterMessage(context, (IMMessage) message);
        } else {
            return false;
        }
    }

    /**
     * Unlike shouldFilterMessage, the contact's attachment is tested without checking the message
     * type; contact must be non-null.
     */
    public static boolean shouldFilterContact(Context context, RecentContact contact) {
        return shouldFilterAttachment(context, contact.getAttachment());
    }

    public static boolean shouldFilterAttachment(Context context, MsgAttachment attachment) {
        if (attachment instanceof CommandAttachment) {
            return MessageFilter.shouldFilterCommand(context, (CommandAttachment) attachment);
        } else {
            return false;
        }
    }

    public static boolean shouldFilterCommand(Context context, CommandAttachment command) {
        if (command == null) {
            return false;
        }
        // The version check runs before the data is read. For example, verCode 12 against
        // versionCode 10 returns true even when the data is null.
        if (command.getVerCode() > UiUtils.getFixedVersionInfo().versionCode) {
            return true;
        }

        IAttachmentBean data = command.getData();
        if (data == null) {
            return false;
        }
        String type = data.getMsgType();
        // TextUtils.equals compares null safely, so a null type matches none of these strings and
        // the command is kept.
        return TextUtils.equals(type, "CHAT_DELETE_FRIEND_COMMAND") ||
                TextUtils.equals(type, "REFRESH_CHAT_INFO_COMMAND") ||
                TextUtils.equals(type, "TAKE_PAY_MSG") ||
                TextUtils.equals(type, "VIDEO_DIAMOND_NOT_ENOUGH") ||
                TextUtils.equals(type, "VIDEO_STOP") ||
                TextUtils.equals(type, "VIDEO_HANG_UP_FAIL") ||
                TextUtils.equals(type, "CHAT_ROOM_TOP_MSG") ||
                TextUtils.equals(type, "VIDEO_VIOLATION_WARN") ||
                TextUtils.equals(type, "CHAT_ROOM_REFRESH_MSG") ||
                TextUtils.equals(type, "REFRESH_USER_INFO") ||
                TextUtils.equals(type, "CLOSE_VOICE_ROOM") ||
                TextUtils.equals(type, "VOICE_ROOM_AWAIT_MIKE_UPDATE") ||
                TextUtils.equals(type, "CHARGE_DIALOG") ||
                TextUtils.equals(type, "GROUP_APPLY_MSG") ||
                TextUtils.equals(type, "GROUP_MUTE_MSG") ||
                TextUtils.equals(type, "GROUP_INFO_REFRESH_MSG") ||
                TextUtils.equals(type, "CHARGE_GOODS_REFRESH") ||
                TextUtils.equals(type, "OPEN_SCHEME") ||
                TextUtils.equals(type, "MANOR_TASK_REWARD_DIALOG") ||
                TextUtils.equals(type, "OPEN_SVGA") ||
                TextUtils.equals(type, "CHAT_COUPON_AWARD") ||
                TextUtils.equals(type, "APP_STORE_EVALUATION") ||
                TextUtils.equals(type, "SYSTEM_RECOMMEND_SWITCH") ||
                TextUtils.equals(type, "CHAT_SESSION_NOTICE") ||
                TextUtils.equals(type, "MEET_BURST_NOTICE") ||
                TextUtils.equals(type, "MEET_BURST_MUTUAL_NOTICE") ||
                TextUtils.equals(type, "PROFILE_GUIDE_CALL") ||
                TextUtils.equals(type, "UNLOCK_QY_GAME") ||
                TextUtils.equals(type, "QY_GAME_COMMAND");
    }

    /**
     * Removes entries in place through the iterator, so the list must support removal; null
     * entries are removed because shouldFilterMessage treats null as filtered.
     */
    public static void removeFilteredMessages(List<IMMessage> messages) {
        Iterator<IMMessage> iter = messages.iterator();
        while (iter.hasNext()) {
            IMMessage message = iter.next();
            // None of the filter methods reads the context argument, so passing null here has no
            // effect on the result.
            if (MessageFilter.shouldFilterMessage(null, message)) {
                iter.remove();
            }
        }
    }

}
