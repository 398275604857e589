/*
 * Holds a truth-or-dare game message with a punishment text, a target user id, a game state string
 * and an optional emoticon.
 */
package cn.lannenia.im.custom.command

import androidx.annotation.Keep
import cn.lannenia.common.bean.EmoticonBean
import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

/**
 * Description: 真心话大冒险游戏消息
 */
@Keep
class TrueOrDareGameAttachment : IAttachmentBean {

    var punishment: String? = ""
    var target_uid : Long = 0
    var game_state : String? = ""
    var emotion: EmoticonBean? = null

    override fun getType(): Int = ChatConstant.MESSAGE_TRUE_OR_DARE_GAME

    override fun getMsgType(): String = "TRUE_OR_DARE_GAME"

    /**
     * Returns an empty summary whatever the game state or sender side.
     */
    override fun getDesc(isSender: Boolean): String {
        return ""
    }

}
