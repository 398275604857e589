/*
 * Holds a voice message sent in a meet room, with the file, duration, read flag, red pack flag,
 * and the sender's profile and IM account.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.custom.ChatConstant

class MeetRoomVoiceAttachment : ChatRoomBaseAttachment() {

    var red_pack_flag: Long = 0
    var voice_file: String = ""
    var duration: Long = 0 // 语音时长
    var is_read = false

    var uid: Long = 0
    var avatar: String = ""// 头像
    var age = 0
    var sex: Int = -1
    var nick_name: String = ""
    var burst_state = 0 // 1 爆炫
    var im_account: IMUserInfo.IMAccount? = null

    /**
     * Only burst_state 1 counts as a burst. The default 0 and any other value return false.
     */
    fun isBurst() = burst_state == 1

    override fun getDesc(flag: Boolean) = ""

    override fun getType(): Int = ChatConstant.MESSAGE_MEET_ROOM_VOICE

    override fun getMsgType(): String = "MEET_ROOM_VOICE"
}
