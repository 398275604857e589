/*
 * Holds a multiple-choice question card with its ids, title, tip and options, plus local selection
 * state; getDesc summarizes it by its title, or an empty string when the title is null.
 */
package cn.lannenia.im.custom.command

import androidx.annotation.Keep
import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

/**
 * Description:   选择题消息
 * 选择题题目卡片
 */
@Keep
class QuestionAttachment : IAttachmentBean {

    var tip: String? = null
    var question_id: Long = 0
    var last_question_id: Long = 0
    var title: String? = null
    var option_list: MutableList<OptionAttachBean>? = null

    /**
     * 本地状态保存
     */
    var clickedOptionId: Long = 0
    var localOption: LocalOptionBean? = null


    /**
     * As an inner class, each option needs an enclosing QuestionAttachment instance to be created.
     */
    @Keep
    inner class OptionAttachBean {
        var id: Long = 0
        var content: String? = null
    }

    override fun getType(): Int = ChatConstant.MESSAGE_SECRET_QUESTION

    override fun getMsgType(): String {
        return "SECRET_CHAT_QUESTION"
    }

    override fun getDesc(isSender: Boolean): String {
        return this.title?: ""
    }

    @Keep
    class LocalOptionBean(var selectedOptionId:Long = 0,var selectedAvatar:String?)

}
