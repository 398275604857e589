/*
 * Screen routed at "/me/liked_audio_history". It hosts LikedAudioHistoryFragment, passing the
 * "uid" intent extra (0 when absent) as the fragment's "uid" argument. In onCreate it styles the
 * title bar with a white title, a background drawable and back button type 3.
 */
package cn.lannenia.maybe.fate

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.prefs.UserSession
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

@Route(path = "/me/liked_audio_history")
class LikedAudioHistoryActivity : BaseFragmentActivity() {

    private var uid: Long = 0

    override fun fitsSystemWindows(): Boolean = false

    /**
     * Called by the base activity to get its single content fragment. The uid argument is put into
     * the bundle before the bundle is attached.
     */
    override fun createFragment(): BaseFragment {
        val args = Bundle()
        uid = intent.getLongExtra("uid", 0)
        // comparison result is not used
        this.uid.compareTo(UserSession.getUid())
        args.putLong("uid", this.uid)
        val fragment = LikedAudioHistoryFragment()
        fragment.arguments = args
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setTitleText("缘分记录")
        this.setBackgroundDrawable(R.drawable.bg_audio_fate)
        this.setTitleColor(R.color.white)
        this.setBackButtonType(3)
        this.adjustStatusBar()
    }
}
