/*
 * Screen routed at "/me/my_audio_fate". It hosts MyAudioFateFragment, passing the "uid" intent
 * extra (0 when absent) as its "uid" argument, and it hides the base title bar.
 */
package cn.lannenia.maybe.fate

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.prefs.UserSession
import app.tracking.EventTracker
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

@Route(path = "/me/my_audio_fate")
class MyAudioFateActivity : BaseFragmentActivity() {
    private var uid: Long = 0

    override fun createFragment(): BaseFragment {
        val args = Bundle()
        uid = intent.getLongExtra("uid", 0)
        // comparison result is not used
        this.uid.compareTo(UserSession.getUid())
        args.putLong("uid", this.uid)
        val fragment = MyAudioFateFragment()
        fragment.arguments = args
        return fragment
    }

    override fun isTitleBarVisible(): Boolean = false

    override fun fitsSystemWindows(): Boolean = false

    /**
     * Supplies this screen's event-tracking properties, which are built from the fixed pair -20
     * and 12.
     */
    override fun getTrackProperties(): JSONObject {
       return EventTracker.buildJSONObject(-20, 12)
    }
}
