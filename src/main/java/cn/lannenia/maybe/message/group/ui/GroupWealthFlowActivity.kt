/*
 * Hosts GroupWealthFlowFragment, which the base activity gets from createFragment, and sets the
 * page title. It closes itself when there is no intent or no positive "group_id".
 */
package cn.lannenia.maybe.message.group.ui

import android.os.Bundle
import app.base.fragment.BaseFragment
import app.base.presenter.EmptyPresenter
import app.mvp.view.MvpView
import app.group.family.view.GroupWealthFlowFragment
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseAppFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 群财富流水
 */
@Route(path = "/message/group_wealth_flow")
class GroupWealthFlowActivity : BaseAppFragmentActivity<EmptyPresenter, MvpView>() {

    override fun getPresenterClass(): Class<EmptyPresenter> {
        return EmptyPresenter::class.java
    }

    override fun getViewClass(): Class<MvpView> {
        return MvpView::class.java
    }

    override fun createFragment(): BaseFragment {
        return GroupWealthFlowFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // Guards against a null intent before reading extras; the screen closes without setting a
        // title.
        if (intent == null) {
            closeActivity()
        } else {
            setTitleText(getString(R.string.group_wealth_detail))
            // A missing extra reads as 0L, so for example an id of 0 or -5 both close the screen.
            if (intent.getLongExtra("group_id", 0L) <= 0) {
                closeActivity()
            }
        }
    }
}
