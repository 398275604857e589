/*
 * Binds a recent-contact row of base type 0 into the shared item_recent_entry layout: avatar,
 * name, content line and the badge that ConversationItemHelper.setUnreadCount sets from the item's
 * status. The list adapter picks this provider by the value that viewType returns.
 */
package app.core.feature.message.recent;

import android.widget.TextView;

import app.chat.ChatListItem;
import app.chat2.ConversationItemHelper;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * A recent-contact item of the base type 0 (neither a single chat nor a combined entry): its
 * avatar, name and content line.
 */
public class DefaultMessageProvider extends BaseItemProvider<ChatListItem, DefaultViewHolder> {

    @Override
    public int viewType() {
        return 0;
    }

    @Override
    public int layout() {
        return R.layout.item_recent_entry;
    }

    @Override
    public void convert(DefaultViewHolder helper, ChatListItem data, int position) {
        // The avatar comes back as an Object, and only a String is passed on as an image address,
        // so any other value, null included, is loaded with just the default avatar resource.
        Object avatar = data.getAvatar();
        ((NetImageView) helper.getView(R.id.iv_avatar)).loadImage(avatar instanceof String ? (String) avatar : null,
                R.drawable.icon_avatar_default);
        helper.setText(R.id.tv_nick_name, String.valueOf(data.getName()));
        helper.setText(R.id.tv_message, data.getContent());
        ConversationItemHelper.setUnreadCount((TextView) helper.getView(R.id.tv_hint_bt), data.getStatus());
    }
}
