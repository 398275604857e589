/*
 * Incoming call-record row, view type 9. It binds the avatar header, then has DraviNoMessageHelper
 * fill the call description with isMine false, which puts a black icon at the left.
 */
package app.core.chat.ui.item.call;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarInMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

public class DraviNoInMessageItem extends WithAvatarInMessageItem {

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_av_in;
    }

    @Override
    public int viewType() {
        return 9;
    }

    @Override
    public void convert(DefaultViewHolder holder, ChatListItem item, int position) {
        super.convert(holder, item, position);

        DraviNoMessageHelper.bindDraviNo(holder,item,false);
    }
}
