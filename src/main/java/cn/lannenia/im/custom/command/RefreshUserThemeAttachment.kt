/*
 * Signals a user-theme refresh; it carries no fields, so getDesc always returns an empty string
 * and only the type and message-type string identify it.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

/**
 * 刷新主题消息
 */
class RefreshUserThemeAttachment : IAttachmentBean {
    override fun getType(): Int {
        return ChatConstant.MESSAGE_REFRESH_USER_THEME
    }

    override fun getMsgType(): String {
        return "REFRESH_USER_THEME"
    }

    override fun getDesc(isSender: Boolean): String {
        return ""
    }


}
