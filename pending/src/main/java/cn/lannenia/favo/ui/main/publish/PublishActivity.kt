/*
 * Hosts one PublishFragment under a tag equal to its class name, and passes the launching intent's
 * extras to it as arguments. Later lookups use that same tag to forward successful activity
 * results and back presses to the fragment, so the tag must stay identical in all three places. If
 * the fragment does not consume a back press, the activity handles it as usual.
 */
package cn.lannenia.favo.ui.main.publish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import com.alibaba.android.arouter.facade.annotation.Route
import lib.app.common.statistics.StatisticsUtils
import lib.app.client.ui.main.publish.PublishFragment
import org.json.JSONObject

@Route(path = "/me/publish")
class PublishActivity : BaseActivity() {

    /**
     * Statistics parameters for this page are built from fixed arguments, with both string fields
     * empty.
     */
    override fun getExtraParams(): JSONObject {
        return StatisticsUtils.buildJSONObject(-3, 6, "", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish)
        // After recreation the fragment manager restores the earlier fragment, so returning here
        // avoids stacking a second copy.
        if (savedInstanceState != null) return
        var fragment: Fragment = PublishFragment()
        fragment.arguments = intent.extras
        supportFragmentManager.beginTransaction().b(
            R.id.container, fragment,
            PublishFragment::class.java.name
        ).b()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results reach the fragment, so cancelled or failed results stop at the
        // activity.
        if (resultCode == Activity.RESULT_OK) {
            val fragment = supportFragmentManager.findFragmentByTag(PublishFragment::class.java.name)
            if (fragment is PublishFragment) {
                fragment.onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
            }
        }
    }

    override fun onBackPressed() {
        var handled = false
        val fragment = supportFragmentManager.findFragmentByTag(PublishFragment::class.java.name)
        if (fragment is PublishFragment) {
            handled = fragment.onBackPressed()
        }
        if (!handled) {
            super.onBackPressed()
        }
    }

}
