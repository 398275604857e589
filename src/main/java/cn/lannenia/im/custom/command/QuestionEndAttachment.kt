/*
 * Holds the closing question card: a guide description, an optional same-option block with a
 * title, highlighted content and both avatars, and a hideGuideButton flag defaulting to false; its
 * summary is guide_desc, or an empty string when null.
 */
package cn.lannenia.im.custom.command

import androidx.annotation.Keep
import cn.lannenia.common.bean.HighLightTextBean
import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

/**
 * Description:  选择题消息
 * 是否相同的推荐卡片
 */
@Keep
class QuestionEndAttachment : IAttachmentBean {
    var guide_desc: String? = null

    @Keep
    class SameOptionBean{
        var title: String? = null
        var content: HighLightTextBean? = null
        var from_avatar: String? = null
        var to_avatar: String? = null
    }

    var same_option: SameOptionBean? = null

    var hideGuideButton : Boolean = false


    override fun getType(): Int =  ChatConstant.MESSAGE_SECRET_QUESTION_END

    override fun getMsgType(): String {
        return "SECRET_CHAT_EXT"
    }

    override fun getDesc(isSender: Boolean): String {
        return guide_desc?: ""
    }

}
