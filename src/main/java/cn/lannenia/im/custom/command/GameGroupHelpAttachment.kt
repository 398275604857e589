/*
 * Same as GameHelpAttachment except for its message type string.
 */
package cn.lannenia.im.custom.command

class GameGroupHelpAttachment : GameHelpAttachment() {

    override fun getMsgType(): String = "GAME_GROUP_ASK_FOR_HELP"

}
