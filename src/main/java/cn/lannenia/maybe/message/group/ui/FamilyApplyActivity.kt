/*
 * Shows a family's applications as the one fragment of the base fragment activity, and titles the
 * page from a string resource once the base onCreate has run.
 */
package cn.lannenia.maybe.message.group.ui

import android.os.Bundle
import app.group.family.view.FamilyApplyFragment
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * A family's pending applications; the "group_id" extra reaches FamilyApplyFragment as its arguments.
 */
@Route(path = "/message/family_apply_for")
class FamilyApplyActivity : BaseFragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitleText(getString(R.string.family_apply_title))
    }

    /**
     * Returns a new fragment on every call.
     */
    override fun createFragment(): FamilyApplyFragment = FamilyApplyFragment()
}
