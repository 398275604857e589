/*
 * Attachment for a chat coupon award message, holding display text, an icon, a button label, a
 * scheme and a card count. Its preview text is the content, or empty when the content is absent.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

class ChatCouponAwardAttachment(): IAttachmentBean {

    override fun getType(): Int = ChatConstant.MESSAGE_CHAT_COUPON_AWARD
    override fun getMsgType(): String = "CHAT_COUPON_AWARD"
    override fun getDesc(isSend: Boolean): String = content ?: ""

    var title: String? = null
    var content: String? = null
    var icon: String? = null
    var but_desc: String? = null
    var scheme: String? = null
    var card_count: Int = 0
    var award_tips: String? = null


}
