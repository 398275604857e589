/*
 * Screen for the current user's PK info that shows PKInfoFragment. It reports a "pk_reward_page"
 * tracking event with each page view and recolors the toolbar to white on a purple status bar with
 * light status icons. It supplies its own layout and turns the toolbar on.
 */
package cn.lannenia.favo.ui.main.pk

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import cn.lannenia.base.view.IconButtonTextView
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import shared.module.base.statistics.StatisticsUtils
import shared.module.app.ui.main.pk.PKInfoFragment
import tracking.event.core.Tracker
import org.json.JSONObject
import java.util.HashMap

class MinePKInfoActivity : BaseFragmentActivity() {
    override fun getExtraParams(): JSONObject {
        // Supplies the statistics extras attached by the base class.
        return StatisticsUtils.buildJSONObject(-3, 1, "", "")
    }

    override fun trackPageView() {
        super.trackPageView()
        // The custom event is sent after the base page view, with an empty parameter map.
        Tracker.getInstance().track("pk_reward_page", HashMap())
    }

    override fun createFragment(): Fragment {
        return PKInfoFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        titleView.setTextColor(Color.WHITE)
        findViewById<IconButtonTextView>(R.id.back).setButtonType(6)
        findViewById<TextView>(R.id.subtitle).setTextColor(Color.WHITE)
        // The subtitle is set to empty, so only the white title text shows.
        setToolbarSubtitle("")
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_purple
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_mine_pk_info
    }

    override fun shouldShowToolbar(): Boolean {
        return true
    }
}
