/*
 * Chat list item provider for incoming group invite messages, view type 44. It inflates the
 * incoming invite layout and, after the base class binds its part, hands the row to
 * GroupInviteBinder.bindGroupInvite.
 */
package app.im.adapter.manor;

import app.chat.ChatListItem;
import app.core.chat.ui.item.base.WithAvatarInMessageItem;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.im.R;

public class GroupInviteInProvider extends WithAvatarInMessageItem {

  @Override
  public int getItemLayout() {
    return R.layout.list_item_message_invite_group_in;
  }

  @Override
  public void convert(DefaultViewHolder helper, ChatListItem item, int position) {
    super.convert(helper, item, position);
    GroupInviteBinder.bindGroupInvite(helper, item, clickListener);
  }

  @Override
  public int viewType() {
    return 44;
  }

}
