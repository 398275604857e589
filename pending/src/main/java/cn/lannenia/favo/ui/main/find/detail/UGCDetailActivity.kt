/*
 * A routed activity that hosts UGCDetailFragment in a single-container layout. It passes all of
 * its intent extras to the fragment as arguments and supplies fixed statistics parameters.
 */
package cn.lannenia.favo.ui.main.find.detail

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import com.alibaba.android.arouter.facade.annotation.Route
import lib.app.common.stats.StatisticsUtils
import lib.app.main.ui.home.find.detail.UGCDetailFragment
import lib.app.main.ui.home.publish.PublishFragment
import org.json.JSONObject

@Route(path = "/main/ugc_detail")
class UGCDetailActivity : BaseActivity() {
    override fun getExtraParams(): JSONObject? {
        return StatisticsUtils.buildJSONObject(-3, 2, "", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment_layout)
        val fragment: Fragment = UGCDetailFragment()
        // If the intent has no extras, the fragment's arguments are null.
        fragment.arguments = intent.extras
        // Places the fragment into fl_container under the PublishFragment class name as its tag.
        L().a().b(R.id.fl_container, fragment, PublishFragment::class.java.name).b()
    }
}
