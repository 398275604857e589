/*
 * Chat list item provider for outgoing group invite messages, view type 45. It inflates the
 * outgoing invite layout and, after the base class binds its part, hands the row to
 * GroupInviteBinder.bindGroupInvite.
 */
package app.im.adapter.manor;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarOutMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

public class GroupInviteOutProvider extends WithAvatarOutMessageItem {

  @Override
  public int getItemLayout() {
    return R.layout.list_item_message_invite_group_out;
  }

  @Override
  public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
    super.convert(helper, item, position);
    GroupInviteBinder.bindGroupInvite(helper, item, clickListener);
  }

  @Override
  public int viewType() {
    return 45;
  }

}
