/*
 * Attachment for a game command message whose payload is a single event_data string, reported as
 * QY_GAME_COMMAND with no description.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

class GameCommandAttachment : IAttachmentBean {

    var event_data : String? = ""

    override fun getType(): Int = ChatConstant.MESSAGE_GAME_COMMAND
    override fun getMsgType(): String = "QY_GAME_COMMAND"
    override fun getDesc(isSend: Boolean): String = ""
}
