/*
 * Holds an interactive animation message with text, an image and an animation URL; its summary is
 * the content text, or an empty string when that is null.
 */
package cn.lannenia.im.custom.command

import androidx.annotation.Keep
import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

/**
 * Description:  选择题消息
 * 互动动画
 */
@Keep
class QuestionEmojiAttachment : IAttachmentBean {

    var content: String? = null
    var image: String? = null
    var ani_url: String? = null

    override fun getType(): Int = ChatConstant.MESSAGE_SECRET_QUESTION_EMOJI

    override fun getMsgType(): String {
        return "SECRET_QUESTION_EMOJI"
    }

    override fun getDesc(isSender: Boolean): String {
        return this.content?: ""
    }


}
