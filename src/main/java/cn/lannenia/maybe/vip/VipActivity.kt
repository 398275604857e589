/*
 * A routed activity that hosts a BuyVipFragment without a title bar or system window fitting, on a
 * light background with dark status bar icons. It reports tracking properties tagged by VIP
 * status.
 */
package cn.lannenia.maybe.vip

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.prefs.UserSession
import app.util2.JsonBuilder
import app.tracking.EventTracker
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import org.json.JSONObject

@Route(path = "/me/vip/buy")
class VipActivity : BaseFragmentActivity() {

    override fun createFragment(): BaseFragment {
        return BuyVipFragment()
    }

    override fun getTrackProperties(): JSONObject {
        val propertyBuilder = JsonBuilder.create()
        // Status is "vip" only while UserSession reports an active VIP, otherwise "ordinary". The
        // JSON goes to buildJsonObject as a string.
        propertyBuilder.put("status", if (UserSession.isVipActive()) "vip" else "ordinary")
        return EventTracker.buildJsonObject(
            -2350,
            10,
            propertyBuilder.json.toString()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackgroundDrawable(R.color.color_f6f6f6)
        // A dark status bar font suits the light f6f6f6 background. init applies the settings.
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            init()
        }
    }

    override fun isTitleBarVisible(): Boolean {
        return false
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }
}
