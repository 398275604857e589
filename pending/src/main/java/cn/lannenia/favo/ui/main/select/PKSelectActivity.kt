/*
 * Hosts the PK select page inside the base fragment activity, which shows the fragment returned by
 * createFragment. onCreate sets a background drawable and a white title, and reports one
 * statistics event each time the activity is created. getExtraParams hands statistics an empty
 * JSON object.
 */
package cn.lannenia.favo.ui.main.select

import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment

import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity

import lib.app.annotation.ActivityTag
import lib.app.biz.ui.main.select.PKSelectFragment
import app.util2.JSONObjectBuilder
import lib.app.common.statistics.StatisticsReporter

import org.json.JSONObject

@ActivityTag
class PKSelectActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawableResource(R.drawable.bg_pk_select)
        setPageTitle(getString(R.string.label_undercover_match))
        tvTitle.setTextColor(Color.WHITE) // 标题
        bStart.setButtonType(6)
        // page statistics
        StatisticsReporter.report(this, -7, 1)
    }

    override fun createFragment(): Fragment {
        return PKSelectFragment()
    }

    /**
     * False keeps light status-bar icons over the drawn background, to match the white title.
     */
    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun getExtraParams(): JSONObject {
        val extras = JSONObjectBuilder.build()
            .create()
        return extras
    }
}
