/*
 * Chat list provider for incoming image messages, view type 5. After the base class binds its
 * part, it calls ImageMessageBinder with isSelfItem false, so the reward animation never plays on
 * these rows.
 */
package app.im.image;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarInMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

public class ImageMessageInProvider extends WithAvatarInMessageItem {

  @Override
  public int viewType() {
    return 5;
  }

  @Override
  public int getItemLayout() {
    return R.layout.list_item_message_img;
  }

  @Override
  public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
    super.convert(helper, item, position);
    ImageMessageBinder.bindImageMessage(mContext, helper, item, false);
  }
}
