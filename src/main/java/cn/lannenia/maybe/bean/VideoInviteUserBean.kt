/*
 * Describes an invited user and classifies the invite type and presence status by case-insensitive
 * text comparison.
 */
package cn.lannenia.maybe.bean

import android.annotation.SuppressLint

data class VideoInviteUserBean(
        val address: String?,
        val age: Int,
        val avatar: String,
        val im_account: UserInfo.ImAccountBean?,
        val invite_content: String?,
        val nick: String,
        val status: String?,
        val uid: Long,
        val type: String?
) {

    @SuppressLint("DefaultLocale")
    fun isAudio(): Boolean {
        return "VOICE" == type?.uppercase()
    }

    @SuppressLint("DefaultLocale")
    fun isVideo(): Boolean {
        return "VIDEO" == type?.uppercase()
    }
    @SuppressLint("DefaultLocale")
    fun isOnline(): Boolean {
        // Either ONLINE or LIVING counts as online, and a null status counts as not online.
        return "ONLINE" == status?.uppercase()||"LIVING" == status?.uppercase()
    }
}
