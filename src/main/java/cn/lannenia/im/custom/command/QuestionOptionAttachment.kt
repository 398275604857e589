/*
 * Holds one chosen option as a chat card, linking question_id and option_id with the option text
 * and a needShowEmoji flag that defaults to false; its summary is the content, or an empty string.
 */
package cn.lannenia.im.custom.command

import androidx.annotation.Keep
import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

/**
 * Description:选择题消息 选项卡片
 */
@Keep
class QuestionOptionAttachment : IAttachmentBean {
    var content: String? = null
    var question_id: Long = 0
    var option_id: Long = 0
    var needShowEmoji: Boolean = false

    override fun getType(): Int = ChatConstant.MESSAGE_SECRET_QUESTION_OPTION

    override fun getMsgType(): String {
        return "SECRET_CHAT_CHOICE"
    }

    override fun getDesc(isSender: Boolean): String {
        return this.content?: ""
    }
}
