/*
 * Describes a group manor share card with a jump scheme, body text, title, button text and icon.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

/**
 * The fields are val with null defaults, so Kotlin code in this class cannot assign them after
 * construction.
 */
class GroupManorShareAttachment : IAttachmentBean {

    /**
     * 跳转scheme
     */
    val scheme: String? = null
    /**
     * 消息内容
     */
    val desc: String? = null
    /**
     * 消息标题
     */
    val title: String? = null
    /**
     * 按钮文案
     */
    val btn_desc: String? = null
    /**
     * 按钮图标
     */
    val icon: String? = null

    override fun getDesc(flag: Boolean): String {
        // A null desc gives an empty preview rather than a placeholder.
        return desc ?: ""
    }

    /**
     * 返回值自己定义
     *
     * @return
     */
    override fun getType(): Int = ChatConstant.MESSAGE_GROUP_MANOR_SHARE

    override fun getMsgType(): String = "GROUP_MANOR_SHARE"
}
