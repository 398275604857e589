/*
 * Hosts RechargeFragment under the "/me/recharge" route and sets the page title to the recharge
 * center. It also turns the title bar's right-hand text into a bold recharge-record link.
 */
package cn.lannenia.favo.ui.main.recharge

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import lib.app.biz.api.ApiPaths
import app.base.fragment.BaseFragment
import lib.app.route.web.ChatArgsBuilder
import lib.app.route.web.Router

@Route(path = "/me/recharge")
class RechargeActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shows the title bar's right text view, which sits at the top of the layout. A tap opens
        // the "/web/activity" route with arguments built for the recharge-record web path.
        findViewById<TextView>(R.id.tvTitleRight).apply {
            text = getString(R.string.recharge_record)
            typeface = Typeface.DEFAULT_BOLD
            visibility = View.VISIBLE
            setOnClickListener(OpenWebClickListener())
        }
        setPageTitle(getString(R.string.recharge_center))
    }

    override fun createFragment(): BaseFragment = RechargeFragment()

    private class OpenWebClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            Router.navigate(
                "/web/activity",
                ChatArgsBuilder.build(ApiPaths.Web.RECHARGE_RECORD)
            )
        }
    }
}
