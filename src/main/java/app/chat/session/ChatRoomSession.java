/*
 * Chat room variant of the message list panel. initViews builds the callback that loadMessages
 * hands to ChatRoomHelper to pull history in pages of 20. That callback turns each returned
 * message into a ChatRoomItem, adjusts invite and emoji attachments, appends the items and updates
 * the anchor and load-more state. initViews must run before loadMessages, since the callback is
 * created there.
 */
package app.chat.session;

import android.view.View;

import app.chat.filter.ChatRoomHelper;
import app.chat.ChatRoomItem;
import app.chat.ChatListItem;
import app.util2.Callback;
import app.util2.SchemeClickListener;

import cn.lannenia.im.custom.CommandAttachmentUtil;
import cn.lannenia.im.custom.IAttachmentBean;
import cn.lannenia.im.custom.command.ChatRoomEmojiAttachment;
import cn.lannenia.im.custom.command.LantaRenInviteAttachment;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomSession extends BaseMessageListPanel {

    public Callback<List<ChatRoomMessage>> messageCallback;

    public ChatRoomSession(SessionInfo builder, View rootView, SchemeClickListener callback) {
        super(builder, rootView, callback, "CHAT_ROOM");
    }

    @Override
    public void initViews() {
        messageCallback = new Callback<List<ChatRoomMessage>>() {
            @Override
            public void onSuccess(List<ChatRoomMessage> result) {
                fetchingHistory = false;
                // An empty page ends history loading, and both canLoadHistory and load-more are
                // turned off.
                if (result.isEmpty()) {
                    canLoadHistory = false;
                    setLoadMoreEnabled(false);
                    return;
                }
                // 设置锚点消息
                anchorMessage = result.get(0);
                List<ChatListItem> newMessageItems = new ArrayList<>();
                for (ChatRoomMessage imMessage : result) {
                    ChatRoomItem item = new ChatRoomItem(imMessage);
                    // Items loaded from history get adjusted attachment fields: invites get
                    // chatType 1, and emoji attachments have isFirst cleared.
                    IAttachmentBean attachment = CommandAttachmentUtil.getCommand(item);
                    if (attachment instanceof LantaRenInviteAttachment) {
                        ((LantaRenInviteAttachment) attachment).chatType = 1;
                    } else if (attachment instanceof ChatRoomEmojiAttachment) {
                        ((ChatRoomEmojiAttachment) attachment).isFirst = false;
                    }
                    newMessageItems.add(item);
                }
                appendItems(newMessageItems);
                setLoadMoreEnabled(true);
            }

            @Override
            public void onBegin() {
                fetchingHistory = false;
            }
        };
    }

    @Override
    public void loadMessages(long time, MsgTypeEnum[] excludeMessageTypes) {
        // excludeMessageTypes is not used; the session id comes from the panel callback, and time
        // is passed on as given.
        ChatRoomHelper.pullMessageHistory(panelCallback.getSessionId(), time, 20, messageCallback);
    }

    @Override
    public void initData() {

    }
}
