/*
 * Describes one voice message with its sender's profile, voice file, duration and IM account;
 * every field is nullable.
 */
package cn.lannenia.maybe.message.meet.bean

import androidx.annotation.Keep
import cn.lannenia.im.bean.keep.IMUserInfo

@Keep
data class MeetVoiceMsgItemBean(
    val avatar: String?,
    val burst_state: Int?,
    val duration: Long?,
    val nick_name: String?,
    val red_pack_flag: Long?,
    val sex: Int?,
    val uid: Long?,
    val voice_file: String?,
    val im_account: IMUserInfo.IMAccount?,
    val age: Int?
)
