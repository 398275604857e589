/*
 * Incoming trade-share row: super.convert runs first, then TradeShareHelper fills the card with
 * isRight false. It shares its layout with the right provider and is told apart by view type 58.
 */
package chat.trade

import app.chat.ChatListItem
import app.core.chat.ui.item.base.WithAvatarInMessageItem
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.im.R

class TradeShareLeftProvider : WithAvatarInMessageItem() {
  override fun getItemLayout(): Int {
    return R.layout.list_item_message_trade_share
  }

  override fun viewType() = 58

  override fun convert(helper: DefaultViewHolder, data: ChatListItem?, position: Int) {
    super.convert(helper, data, position)
    TradeShareHelper.bindTradeShare(mContext, helper, data, false)
  }
}
