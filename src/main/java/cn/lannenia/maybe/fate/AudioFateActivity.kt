/*
 * Route target that hosts AudioFateFragment without a title bar, passes the caller's uid on to it,
 * and supplies fixed tracking properties for the screen.
 */
package cn.lannenia.maybe.fate

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.tracking.EventTracker
import app.prefs.UserSession
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

@Route(path = "/me/audio_fate")
class AudioFateActivity : BaseFragmentActivity() {
    var uid: Long = 0L

    override fun createFragment(): BaseFragment {
        val fragment = AudioFateFragment()
        val bundle = Bundle()
        // The uid extra defaults to 0 when absent. It is stored on the activity and put in the
        // fragment's arguments, so the field only holds the intent's value once createFragment has
        // run.
        uid = intent.getLongExtra("uid", 0L)
        val isMyself = uid.compareTo(UserSession.getUid()) == 0
        bundle.putLong("uid", uid)
        fragment.arguments = bundle
        return fragment
    }

    override fun isTitleBarVisible(): Boolean {
        return false
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }
    override fun getTrackProperties(): JSONObject {
        return EventTracker.buildJSONObject(
            -10,
            12
        )
    }

}
