/*
 * Holds one voice record tied to a topic, with its review status and playback progress;
 * isVerifying reports whether the status reads VERIFYING in any letter case.
 */
package cn.lannenia.maybe.bean

import android.annotation.SuppressLint

data class AudioSceneFateItem(
    val duration_ms: Long,
    val status: String?,
    val voice_url: String?,
    val topic_id: Long,
    val topic_name:String?,
    var current_duration: Long,
    var is_playing: Boolean = false
) {

    @SuppressLint("DefaultLocale")
    fun isVerifying(): Boolean {
        // A null status gives a null statusStr, so the comparison below returns false.
        val statusStr = status?.uppercase()
        return "VERIFYING" == statusStr
    }
}
