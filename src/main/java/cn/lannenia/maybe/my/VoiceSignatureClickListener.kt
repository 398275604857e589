/*
 * Plays the given voice signature's URL through the activity's shared audio player, reporting to
 * the activity's play listener.
 */
package cn.lannenia.maybe.my

import android.view.View
import cn.lannenia.maybe.bean.UserInfo

class VoiceSignatureClickListener(private val signature: UserInfo.VoiceSignature, private val activity: EditUserInfoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.audioPlayer.play(signature.url, activity.audioPlayListener)
    }
}
