/*
 * Hosts RecordVideoFragment in a full-screen activity with no title bar. It marks its lifetime
 * with BooleanCtorPayload events: true on create and false on destroy.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import app.tracking.EventTracker
import app.events.BooleanCtorPayload
import app.userprofile.RecordVideoFragment
import app.base.fragment.BaseFragment
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@Route(path = "/me/publish")
class RecordVideoActivity : BaseFragmentActivity() {

    override fun isTitleBarVisible() = false

    override fun fitsSystemWindows() = false

    /**
     * When the activity is opened with from_login and show_college_auth both true, back presses
     * are swallowed. Every other combination, including a null intent, falls through to the normal
     * back behaviour.
     */
    override fun onBackPressed() {
        if (intent?.getBooleanExtra("from_login", false) == true) {
            if (!intent.getBooleanExtra("show_college_auth", false)) {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val event = BooleanCtorPayload(true)
        EventBus.getDefault().post(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        val event = BooleanCtorPayload(false)
        EventBus.getDefault().post(event)
    }

    override fun createFragment(): BaseFragment {
        return RecordVideoFragment()
    }

    override fun getTrackProperties(): JSONObject? {
        return EventTracker.buildProperties(
            -15, 10
        )
    }

}
