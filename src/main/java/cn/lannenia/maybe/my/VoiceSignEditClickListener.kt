/*
 * Opens voice signature recording with the user's signature, or a new VoiceSignature when none is
 * set.
 */
package cn.lannenia.maybe.my

import android.view.View
import app.router.AppRouter
import cn.lannenia.maybe.bean.UserInfo

class VoiceSignEditClickListener(private val info: UserInfo) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppRouter.openVoiceSignatureRecord(info.voice_sign ?: UserInfo.VoiceSignature())
    }
}
