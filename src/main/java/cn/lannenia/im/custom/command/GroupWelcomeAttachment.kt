/*
 * Holds a group welcome message with body text, button text and an avatar. hasSendMsg is the only
 * mutable field.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

/**
 * 类描述：群欢迎词
 *
 * */ class GroupWelcomeAttachment : IAttachmentBean {

    /**
     * 消息内容
     */
    val content: String? = null
    /**
     * 按钮文案
     */
    val btn_desc: String? = null
    //已经发过消息了
    var hasSendMsg = false
    val avatar:String? = null

    override fun getDesc(flag: Boolean): String {
        // A null content gives an empty preview.
        return content ?: ""
    }

    /**
     * 返回值自己定义
     *
     * @return
     */
    override fun getType(): Int = ChatConstant.MESSAGE_GROUP_WELCOME_CONTENT

    override fun getMsgType(): String = "GROUP_WELCOME_CONTENT"
}
