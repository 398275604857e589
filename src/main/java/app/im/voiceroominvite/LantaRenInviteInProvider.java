/*
 * Chat list provider for incoming voice room invite messages, view type 38. It inflates the invite
 * layout and, after the base class binds its part, passes the row and the inherited click listener
 * to LantaRenInviteBinder.
 */
package app.im.voiceroominvite;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarInMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

/**
 * 语音房邀请
 */
public class LantaRenInviteInProvider extends WithAvatarInMessageItem {

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_invite_voice_room_in;
    }

    @Override
    public int viewType() {
        return 38;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
        super.convert(helper, item, position);
        LantaRenInviteBinder.bindLantaRenInvite(helper, item, clickListener);
    }

}
