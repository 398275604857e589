package app.core.feature.message.recent;

import android.widget.TextView;

import app.chat2.ConversationItemHelper;
import im.conversation.item.CombineConversation;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.favo.R;

import com.chad.library.adapter.base.provider.BaseItemProvider;

/**
 * A combined entry of the recent contacts (item type 2: system notices, the message account,
 * shake and the like): its icon, title, content line and unread count.
 */
public class MessageProvider extends BaseItemProvider<CombineConversation, DefaultViewHolder> {

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return R.layout.item_recent_entry;
    }

    @Override
    public void convert(DefaultViewHolder helper, CombineConversation data, int position) {
        NetImageView avatar = helper.getView(R.id.iv_avatar);
        Object icon = data.getAvatar();
        // The icon is a drawable for the built-in entries and an address otherwise.
        if (icon instanceof Integer) {
            avatar.setImageResource((Integer) icon);
        } else {
            avatar.loadImage((String) icon, R.drawable.icon_avatar_default);
        }
        helper.setText(R.id.tv_nick_name, data.getName());
        helper.setText(R.id.tv_message, data.getContent());
        ConversationItemHelper.setUnreadCount((TextView) helper.getView(R.id.tv_hint_bt), data.getUnreadCount());
    }
}
