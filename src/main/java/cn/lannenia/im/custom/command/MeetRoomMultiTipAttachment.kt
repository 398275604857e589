/*
 * Holds a highlighted tip line shown in a meet room, with a message, icon, highlighted segments,
 * avatars and colors. The preview is the message, or empty if it is null.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.common.bean.HighLightBean
import cn.lannenia.im.custom.ChatConstant

/**
 * 群内高亮标签
 */
class MeetRoomMultiTipAttachment : ChatRoomBaseAttachment {

    var message: String? = ""

    var icon: String? = ""

    var hl_texts: List<HighLightBean>? = null

    var avatar_list: List<String>? = null

    var border_color: String = ""

    var message_color: String = ""

    var bg_color:String? = null

    /**
     * Sets only message, icon and hl_texts. The colors keep their defaults: border and message
     * color empty, bg_color null. Since the class header has no super call, both constructors call
     * the parent's no-arg constructor.
     */
    constructor(message: String, icon: String, hl_texts: List<HighLightBean>?) {
        this.message = message
        this.icon = icon
        this.hl_texts = hl_texts
    }

    constructor()

    override fun getDesc(flag: Boolean): String = message ?: ""

    override fun getType(): Int = ChatConstant.MESSAGE_MEET_ROOM_TIPS

    override fun getMsgType(): String = "MEET_ROOM_TEXT_MSG"
}
