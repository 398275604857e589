/*
 * Topic picker screen that gives a TopicFragment to the base activity and shows a title bar with a
 * rules label on the right. When rules are requested it opens the reward rules web page. Its
 * statistics parameters carry the launching "source" extra.
 */
package cn.lannenia.favo.ui.main.publish

import android.os.Bundle
import androidx.fragment.app.Fragment
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import lib.app.common.JsonObjectBuilder
import lib.app.common.statistics.StatisticsUtils
import lib.app.client.config.WebUrls
import lib.app.route.core.ChatArgsBuilder
import lib.app.route.core.Router
import org.json.JSONObject

@Route(path = "/me/publish_selected_topic")
class TopicActivity : BaseFragmentActivity() {

    override fun getExtraParams(): JSONObject {
        // A missing intent or extra falls back to an empty source, so the JSON always holds a
        // "source" key.
        val source = intent?.getStringExtra("source") ?: ""
        val builder = JsonObjectBuilder.newBuilder()
        builder.put("source", source)
        return StatisticsUtils.buildJSONObject(-2, 6, "", builder.create().toString())
    }

    override fun createFragment(): Fragment = TopicFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(getString(R.string.publish_topic_title_publish))
        setRightText(getString(R.string.topic_title_rule))
    }

    override fun isTitleBarVisible(): Boolean = true

    override fun openRulesPage() {
        super.openRulesPage()
        Router.navigate(
            "/web/activity", ChatArgsBuilder.buildWebArgs(WebUrls.Paths.REWARD_RULES_URL)
        )
    }
}
