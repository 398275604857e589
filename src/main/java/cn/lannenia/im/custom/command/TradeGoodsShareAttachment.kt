/*
 * Holds a goods-trade share card with the trade id, icon, description and type label, defaulting
 * to 0 or empty strings.
 */
package cn.lannenia.im.custom.command

import androidx.annotation.Keep
import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

/**
 * Description: 物品交易卡片
 */
@Keep
class TradeGoodsShareAttachment : IAttachmentBean {
    var tradeId: Long? = 0
    var tradeGoodsIcon: String? = ""
    var tradeGoodsDesc: String? = ""
    var tradeTypeStr: String? = ""

    override fun getType(): Int = ChatConstant.MESSAGE_TRADE_GOODS_SHARE

    override fun getMsgType(): String = "TRADE_GOODS_SHARE"

    /**
     * The summary is a fixed label and ignores both the card's fields and isSender.
     */
    override fun getDesc(isSender: Boolean): String = "[物品交易]"

}
