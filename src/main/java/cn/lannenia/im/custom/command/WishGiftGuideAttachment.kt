/*
 * Holds a wish-gift guide with display content and a scheme, both read-only outside the class
 * through private setters; getDesc always returns an empty string.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

/**
 * Description: 许愿礼物提示
 */

class WishGiftGuideAttachment :IAttachmentBean{
    var content: String? = null
        private set
    var scheme: String? = null
        private set
    override fun getType(): Int = ChatConstant.MESSAGE_WISH_GIFT_GUIDE

    override fun getMsgType(): String {
        return "WISH_GIFT"
    }

    override fun getDesc(isSender: Boolean): String {
        return ""
    }


}
