/*
 * Carries a profile guide card with an avatar, nickname, verification picture, a tip and flags for
 * the call buttons. The preview is the tip, or empty if it is null.
 */
package cn.lannenia.im.custom.command

import cn.lannenia.im.custom.ChatConstant
import cn.lannenia.im.custom.IAttachmentBean

class ProfileGuideAttachment : IAttachmentBean {
    //头像
    var avatar: String? = null
    //昵称
    var nick: String? = null
    //视频认证
    var real_auth_pic: String? = null
    //提示
    var remind_tip: String? = null
    //视频通话 0-不展示占位 1-展示
    val video_call: Int = 0
    //语音通话 0-不展示占位 1-展示
    val audio_call: Int = 0
    var direct_call_uid: Long = 0

    /**
     * Each method returns true only for exactly 1. The default 0 and any other value hide the
     * button.
     */
    fun canAudioCall() = audio_call == 1
    fun canVideoCall() = video_call == 1

    override fun getDesc(flag: Boolean): String {
        return remind_tip ?: ""
    }

    override fun getType(): Int = ChatConstant.MESSAGE_PROFILE_GUIDE_CALL

    override fun getMsgType(): String = "PROFILE_GUIDE_CALL"
}
