/*
 * Hosts the user profile page fragment full screen with no title bar. It keeps track of whether
 * the uid extra matches the signed-in user, and uses that to pick which tracking properties to
 * report.
 */
package cn.lannenia.maybe.my

import android.content.Intent
import android.os.Bundle
import app.base.fragment.BaseFragment
import app.prefs.UserSession
import app.userprofile.UserProfilePageFragment
import app.tracking.EventTracker
import cn.lannenia.maybe.main.BaseFragmentActivity
import org.json.JSONObject

class UserProfileActivity : BaseFragmentActivity() {
    private var isSelf: Boolean = false

    override fun createFragment(): BaseFragment {
        val bundle = Bundle()
        // A missing uid extra reads as 0, so it counts as self only if UserSession also returns 0.
        isSelf = intent.getLongExtra("uid", 0) == UserSession.getUid()
        return UserProfilePageFragment().apply {
            arguments = bundle
        }
    }

    override fun getTrackProperties(): JSONObject {
        return if (isSelf) {
            EventTracker.buildJSONObject(-16, 6)
        } else {
            EventTracker.buildJSONObject(-20, 10, UserSession.getSexArgs())
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent return the new extras. isSelf is updated before
        // setupFragment runs.
        setIntent(intent)
        val uid = intent?.getLongExtra("uid", 0)
        isSelf = uid == UserSession.getUid()
        setupFragment()
    }

    override fun isTitleBarVisible(): Boolean {
        return false
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }
}
