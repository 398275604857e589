/*
 * Opens GameMessageFragment as the content of a BaseFragmentActivity, reached through the ARouter
 * path /me/GAME_MESSAGE; the base class takes the fragment from createFragment and page tracking
 * data from getTrackProperties, and onCreate sets the title after super.onCreate.
 */
package cn.lannenia.maybe.message.main.ui

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.callrecord.ui.GameMessageFragment
import app.tracking.EventTracker
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

@Route(path = "/me/GAME_MESSAGE")
class GameMessageActivity: BaseFragmentActivity() {
    override fun createFragment(): BaseFragment {
        return GameMessageFragment()
    }

    /**
     * Tracking ids are passed as they are to EventTracker.
     */
    override fun getTrackProperties(): JSONObject {
        return EventTracker.buildJson(-125, 5)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(getString(R.string.game_message))
    }
}
