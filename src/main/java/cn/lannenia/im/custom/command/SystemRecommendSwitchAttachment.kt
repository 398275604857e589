/*
 * Holds the system recommendation switch notice; tip has a private setter, so other code can only
 * read it, and the summary is tip or an empty string when null.
 */
package cn.lannenia.im.custom.command

import androidx.annotation.Keep
import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

/**
 * Description: 系统推荐开关消息
 */
@Keep
class SystemRecommendSwitchAttachment:IAttachmentBean {
    var tip: String? = null
        private set
    override fun getType(): Int = ChatConstant.MESSAGE_SYSTEM_RECOMMEND_SWITCH

    override fun getMsgType(): String {
        return "SYSTEM_RECOMMEND_SWITCH"
    }

    override fun getDesc(isSender: Boolean): String {
        return this.tip?: ""
    }


}
