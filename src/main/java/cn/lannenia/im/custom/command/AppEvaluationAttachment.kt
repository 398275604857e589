/*
 * Message attachment with a fixed title and body asking the user for a rating, and its description
 * is the body text.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

class AppEvaluationAttachment : IAttachmentBean {
    override fun getType(): Int = ChatConstant.MESSAGE_APP_STORE_EVALUATION
    override fun getMsgType(): String = "APP_STORE_EVALUATION"
    override fun getDesc(isSend: Boolean): String = content ?: ""
    val title: String?= "给个好评呗"
    val content: String?= "Hi，玩的开心吗？如果感觉还行，就帮我点个赞吧！"

}
