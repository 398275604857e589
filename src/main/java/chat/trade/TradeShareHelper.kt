/*
 * Binds a trade-goods share card for both incoming and outgoing rows, called by the left and right
 * providers after super.convert. It sends a tracking event, fills the description and icon, and
 * picks the in or out tag by side.
 */
package chat.trade

import android.content.Context
import app.chat.ChatListItem
import app.util2.JsonBuilder
import app.tracking.EventTracker
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.R
import cn.lannenia.im.custom.CommandAttachment
import cn.lannenia.im.custom.command.TradeGoodsShareAttachment

class TradeShareHelper {
  companion object {
    fun bindTradeShare(context: Context, helper: DefaultViewHolder, item: ChatListItem?, isRight: Boolean) {
      // Registered before the attachment check, so the click listener is present even when the
      // data is not a TradeGoodsShareAttachment.
      helper.addOnClickListener(R.id.trade_share_rl)
      val attachment = item?.attachment as? CommandAttachment
      val data = attachment?.data
      (data as? TradeGoodsShareAttachment)?.let {
        val objectNode = JsonBuilder.create()
        objectNode.put("type", it.tradeTypeStr.toString())
        EventTracker.trackEvent(context, -1006L, 15, objectNode.json.toString())
        helper.setText(R.id.share_desc_tv, it.tradeGoodsDesc)
        helper.getView<NetImageView>(R.id.goods_icon_iv).loadImage(it.tradeGoodsIcon, R.drawable.img_loading_placeholder)

        // isRight true shows tag_in and hides tag_out; false does the reverse.
        if (isRight) {
          helper.setVisible(R.id.tag_out_iv, false).setVisible(R.id.tag_in_iv, true)
        } else {
          helper.setVisible(R.id.tag_in_iv, false).setVisible(R.id.tag_out_iv, true)
        }
      }
    }
  }
}
