/*
 * Outgoing call-record row, view type 10. It binds the avatar header with send status, then has
 * DraviNoMessageHelper fill the call description with isMine true, which puts a white icon at the
 * right.
 */
package app.core.chat.ui.item.call;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarOutMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

public class DraviNoOutMessageItem extends WithAvatarOutMessageItem {

    @Override
    public int getItemLayout() {
        return R.layout.list_item_message_av_out;
    }

    @Override
    public int viewType() {
        return 10;
    }

    @Override
    public void convert(DefaultViewHolder holder, ChatListItem item, int position) {
        super.convert(holder, item, position);

        DraviNoMessageHelper.bindDraviNo(holder,item,true);
    }
}
