/*
 * Outgoing trade-share row: super.convert runs first, then TradeShareHelper fills the card with
 * isRight true. It shares its layout with the left provider and is told apart by view type 59.
 */
package chat.trade

import app.chat.ChatListItem
import app.core.chat.ui.item.base.WithAvatarOutMessageItem
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.im.R

class TradeShareRightProvider : WithAvatarOutMessageItem() {

  override fun getItemLayout(): Int {
    return R.layout.list_item_message_trade_share
  }

  override fun viewType() = 59

  override fun convert(helper: DefaultViewHolder, data: ChatListItem?, position: Int) {
    super.convert(helper, data, position)
    TradeShareHelper.bindTradeShare(mContext, helper, data, true)
  }
}
