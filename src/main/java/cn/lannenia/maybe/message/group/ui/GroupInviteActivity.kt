/*
 * Picks friends or group members to invite, using a GroupInviteMemberListFragment. The
 * IS_GAME_SHARE extra selects the title and whether tracking properties are sent.
 */
package cn.lannenia.maybe.message.group.ui

import android.os.Bundle
import app.tracking.EventTracker
import cn.lannenia.favo.R
import app.events.GameShareCallbackEvent
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

@Route(path = "/message/group_invite")
class GroupInviteActivity : BaseFragmentActivity() {
    private var isGameShare = false

    override fun getTrackProperties(): JSONObject {
        return if (isGameShare) EventTracker.buildJSONObject(-501, 5) else JSONObject()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        isGameShare = intent.getBooleanExtra("IS_GAME_SHARE", false)
        if (isGameShare) {
            setTitleText(getString(R.string.select_a_friends))
        } else {
            setTitleText(getString(R.string.group_invite))
        }
    }

    /**
     * Posts GameShareCallbackEvent(false) whenever the screen is destroyed, whether or not it was
     * opened for game sharing.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(GameShareCallbackEvent(false))
    }

    override fun createFragment(): GroupInviteMemberListFragment {
        return GroupInviteMemberListFragment()
    }
}
