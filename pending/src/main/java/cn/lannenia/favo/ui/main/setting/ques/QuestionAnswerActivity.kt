/*
 * Hosts the question-and-answer page. The base fragment activity shows the fragment from
 * createFragment under the title set in onCreate. getExtraParams passes fixed values to
 * StatisticsUtils.buildJSONObject and returns the result as the page's statistics extras.
 */
package cn.lannenia.favo.ui.main.setting.ques

import android.os.Bundle

import androidx.fragment.app.Fragment

import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity

import com.alibaba.android.arouter.facade.annotation.Route

import lib.app.biz.ui.main.setting.ques.QuestionAnswerFragment
import lib.app.common.statistics.StatisticsUtils

import org.json.JSONObject

@Route(path = "/setting/question")
class QuestionAnswerActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPageTitle(getString(R.string.label_question))
    }

    override fun createFragment(): Fragment {
        return QuestionAnswerFragment()
    }

    override fun getExtraParams(): JSONObject {
        val extras = StatisticsUtils.buildJSONObject(-4, 3, "", "")
        return extras
    }
}
