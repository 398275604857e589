/*
 * Hosts a VIP details page. The base fragment activity supplies the frame and shows whatever
 * createFragment returns, while this subclass sets a background image, a title, and a help text
 * that opens a web page when tapped. The title and help text are white, and the status bar keeps
 * light icons. Statistics get fixed extra parameters.
 */
package cn.lannenia.favo.ui.main.recharge.vip

import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment

import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity

import lib.app.biz.constant.ApiConstants
import lib.app.biz.ui.main.recharge.vip.VipInfoFragment
import lib.app.common.statistics.StatisticsUtils
import lib.app.navigation.router.ChatArgsBuilder
import lib.app.navigation.router.Router

import org.json.JSONObject

//VIP详情页面
class VipInfoActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.mipmap.bg_vip_info)
        setPageTitle(getString(R.string.vip_details))
        setHelpText(getString(R.string.label_setting))

        tvTitle.setTextColor(Color.WHITE)
        tvHelp.setTextColor(Color.WHITE)
        bStart.setButtonType(6)
    }

    override fun createFragment(): Fragment {
        return VipInfoFragment()
    }

    /**
     * Returning true keeps the help text set in onCreate visible, and taps on it reach
     * onHelpClick.
     */
    override fun isHelpVisible(): Boolean {
        return true
    }

    override fun onHelpClick() {
        // opens the VIP web page
        super.onHelpClick()
        Router.navigate("/web/activity", ChatArgsBuilder.forUrl(ApiConstants.Url.VIP_SETTING))
    }

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }


    override fun getExtraParams(): JSONObject {
        val extras = StatisticsUtils.buildJSONObject(-2, 4, "", "")
        return extras
    }


}
