/*
 * Chat list provider for outgoing image messages, view type 6. After the base class binds its
 * part, it calls ImageMessageBinder with isSelfItem true, so the reward animation can play when
 * the message extension carries money.
 */
package app.im.image;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarOutMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

public class ImageMessageOutProvider extends WithAvatarOutMessageItem {

  @Override
  public int viewType() {
    return 6;
  }

  @Override
  public int getItemLayout() {
    return R.layout.list_item_message_img_out;
  }

  @Override
  public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
    super.convert(helper, item, position);
    ImageMessageBinder.bindImageMessage(mContext, helper, item, true);
  }
}
