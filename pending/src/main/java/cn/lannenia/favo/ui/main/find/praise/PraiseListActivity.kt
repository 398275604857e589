/*
 * Hosts the praise list screen: the ARouter path "/main/ugc_detail_praise" opens this activity,
 * which puts PraiseListFragment in its single fragment slot under a localized toolbar title.
 */
package cn.lannenia.favo.ui.main.find.praise

import android.os.Bundle
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import app.base.fragment.BaseFragment
import shared.module.app.ui.main.find.praise.PraiseListFragment

@Route(path = "/main/ugc_detail_praise")
class PraiseListActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarTitle(getString(R.string.title_praise_list))
    }

    /**
     * Called by BaseFragmentActivity to get the fragment it shows.
     */
    override fun createFragment(): BaseFragment {
        return PraiseListFragment()
    }
}
