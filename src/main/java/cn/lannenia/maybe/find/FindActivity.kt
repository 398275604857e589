/*
 * Hosts the video-dating route as an activity with no title bar. It picks FindFragment or
 * DateFragment from the session's female flag, read once per instance. Only the DateFragment path
 * sets the status bar color, after the base onCreate.
 */
package cn.lannenia.maybe.find

import android.os.Bundle

import app.base.fragment.BaseFragment
import app.prefs.UserSession

import app.tracking.EventTracker

import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route

import com.gyf.immersionbar.ImmersionBar

import org.json.JSONObject

@Route(path = "/me/video_dating")
class FindActivity : BaseFragmentActivity() {

    /**
     * Read once when the instance is built, so createFragment and onCreate agree even if the
     * session changes later.
     */
    private val useFindFragment = UserSession.isFemale()

    override fun createFragment(): BaseFragment {
        return if (useFindFragment) {
            FindFragment()
        } else {
            DateFragment()
        }
    }

    override fun getTrackProperties(): JSONObject {
        return EventTracker.buildJSONObject(-10, 4, UserSession.getSexArgs())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (!useFindFragment) {
            ImmersionBar.with(this).statusBarColor(R.color.color_f6f6f6).init()
        }
    }

    override fun isTitleBarVisible(): Boolean {
        return false
    }
}
