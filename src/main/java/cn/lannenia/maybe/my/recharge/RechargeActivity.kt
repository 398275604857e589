/*
 * Hosts the recharge fragment on a titled screen whose right-hand title button opens a web record
 * page. When the user leaves by either back path, it posts a FlagPayload on the event bus. It also
 * supplies tracking properties that include the user's sex.
 */
package cn.lannenia.maybe.my.recharge

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.fragment.BaseFragment
import app.util2.JsonBuilder
import app.tracking.EventTracker
import app.legal.ApiEndpoints
import app.events.FlagPayload
import app.prefs.UserSession
import app.router.AppRouter
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import org.greenrobot.eventbus.EventBus
import app.bundle.BundleFactory
import org.json.JSONException
import org.json.JSONObject

@Route(path = "/setting/recharge")
class RechargeActivity : BaseFragmentActivity() {
    override fun createFragment(): BaseFragment {
        return RechargeFragment()
    }

    override fun clickBackToFinish(view: View?) {
        super.clickBackToFinish(view)
        //返回时发送一个信号
        EventBus.getDefault().post(FlagPayload())
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // The sex flag maps a session value of 0 to "2" and any other value to "1", and the built
        // JSON is passed on as a string.
        return EventTracker.buildProperties(
            -13L, 6,
            JsonBuilder.create().apply {
                put(
                    "sex",
                    if (UserSession.getSex() == 0) "2" else "1"
                )
            }.json.toString()
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        //返回时发送一个信号
        EventBus.getDefault().post(FlagPayload())
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The base layout's right title slot is made visible and bold here because this screen
        // uses it as the entry to the record page.
        findViewById<TextView>(R.id.tv_right_title).apply {
            text = "金币记录"
            typeface = Typeface.DEFAULT_BOLD
            visibility = View.VISIBLE
            setOnClickListener(RechargeRecordClickListener)
        }
        setTitleText(getString(R.string.recharge))
    }

    /**
     * A stateless singleton listener that holds no reference to the activity; it opens the web
     * route with the diamond record URL.
     */
    object RechargeRecordClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            AppRouter.navigateRoute(
                "/web/activity", BundleFactory.createWebBundle(
                    ApiEndpoints.WebPages.diamondRecordUrl
                )
            )
        }
    }
}
