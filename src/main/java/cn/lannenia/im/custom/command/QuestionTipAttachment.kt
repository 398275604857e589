/*
 * Holds the waiting tip shown between sending a choice and seeing the answer, with separate texts
 * for the sender and the receiver.
 */
package cn.lannenia.im.custom.command

import androidx.annotation.Keep
import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

/**
 * Description:   选择题消息
 * 发送选择到回答过程中的提示
 */
@Keep
class QuestionTipAttachment : IAttachmentBean {

    var sender_tip: String = "你已选择，等待对方选择后可见"
    var receiver_tip: String = "对方已选择，等待你选择后可见"


    override fun getType(): Int = ChatConstant.MESSAGE_SECRET_QUESTION_TIP

    override fun getMsgType(): String {
        return "SECRET_QUESTION_ANSWER_TIP"
    }

    /**
     * isSender picks sender_tip when true and receiver_tip otherwise; both start as fixed texts
     * unless overwritten.
     */
    override fun getDesc(isSender: Boolean): String {
        return if (isSender){
            this.sender_tip?: ""
        } else {
            this.receiver_tip?: ""
        }
    }

}
