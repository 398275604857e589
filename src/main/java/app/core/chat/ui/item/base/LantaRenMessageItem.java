/*
 * Binds the header of voice-room message rows inflated from item_message_voice_room_with_user. It
 * sets nickname, gender icon and wealth icon from a ChatRoomItem or MessageItem, and registers the
 * avatar and top bar as click targets. Subclasses supply viewType and getItemLayout.
 */
package app.core.chat.ui.item.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.chat.ChatRoomItem;
import app.chat.MessageItem;
import app.chat.ChatListItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.common.image.NetImageView;
import cn.lannenia.im.R;

public abstract class LantaRenMessageItem extends BaseMessageItem {

    @Override
    public int layout() {
        return R.layout.item_message_voice_room_with_user;
    }

    @Override
    public void convert(DefaultViewHolder holder, ChatListItem item, int position) {
        TextView tvUserName = holder.getView(R.id.tv_nick);
        ImageView ivGender = holder.getView(R.id.iv_gender);
        NetImageView ivWealth = holder.getView(R.id.iv_wealth);

        // Other item types keep these empty defaults, so they show an empty name and no wealth
        // icon.
        String name = "";
        String wealIcon = "";
        if (item instanceof ChatRoomItem) {
            ChatRoomItem messageItem = (ChatRoomItem) item;
            name = messageItem.getName();
            wealIcon = messageItem.getIconUrl();
        } else if (item instanceof MessageItem) {
            MessageItem messageItem = (MessageItem) item;
            name = messageItem.getName();
            wealIcon = messageItem.getWealUrl();
        }

        if (item != null) {
            tvUserName.setVisibility(View.VISIBLE);
            tvUserName.setText(name);
            ivGender.setVisibility(View.VISIBLE);
            // Gender 0 shows the girl icon; any other value shows the boy icon.
            ivGender.setImageResource(item.getGender() == 0 ? R.drawable.icon_girl : R.drawable.icon_boy);
        } else {
            tvUserName.setVisibility(View.GONE);
            ivGender.setVisibility(View.GONE);
        }

        //wealth icon
        if (TextUtils.isEmpty(wealIcon)) {
            ivWealth.setVisibility(View.GONE);
        } else {
            ivWealth.loadDefault(wealIcon);
            ivWealth.setVisibility(View.VISIBLE);
        }

        // Both ids are registered as child click targets on each bind.
        holder.addOnClickListener(R.id.avatar_view, R.id.ll_item_top);
    }
    public abstract int getItemLayout();
}
