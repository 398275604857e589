/*
 * Garage list screen: takes the target uid and sex from the intent, gives the uid to
 * GarageListFragment in its arguments and as targetUid on the intent, and titles the page as the
 * user's own garage or by the other user's sex.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.tracking.EventTracker
import app.prefs.UserSession
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

@Route(path = "/me/garage")
class GarageListActivity : BaseFragmentActivity() {
    private var uid: Long = 0L
    private var isFemale: Boolean = false

    override fun isTitleBarVisible(): Boolean {
        return true
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // uid is set only in createFragment, so this comparison sees the intent value only if the
        // base onCreate has already called createFragment.
        if (uid == UserSession.getUid()) {
            setTitleText("我的车库")
        } else {
            setTitleText(if (isFemale) "她的车库" else "他的车库")
        }
    }

    override fun createFragment(): BaseFragment {
        val bundle = Bundle()
        uid = intent.getLongExtra("uid", 0L)
        isFemale = intent.getIntExtra("sex", 0) == 0
        // The uid is copied back into the intent as targetUid and handed to the fragment.
        intent.putExtra("targetUid", uid)
        bundle.putLong("uid", uid)
        val garageListFragment = GarageListFragment()
        garageListFragment.arguments = bundle
        return garageListFragment
    }

    override fun getTrackProperties(): JSONObject {
        return EventTracker.buildJSONObject(-2901, 10)
    }
}
