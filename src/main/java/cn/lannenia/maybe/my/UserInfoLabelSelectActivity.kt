/*
 * Hosts UserInfoLabelSelectFragment for picking profile labels and keeps the title showing the
 * selected count over the total. It posts the selected titles as a NameListPayload on the default
 * EventBus whenever the user leaves by the title-bar back button or the system back key.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import android.view.View
import app.events.NameListPayload
import app.base.fragment.BaseFragment
import app.util4.getAppColor
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.BaseFragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import org.greenrobot.eventbus.EventBus

@Route(path = "/me/label_selected")
class UserInfoLabelSelectActivity : BaseFragmentActivity() {
    /**
     * Set only inside createFragment; while it is null, both exit paths post an empty list.
     */
    private var fragment: UserInfoLabelSelectFragment? = null

    override fun createFragment(): BaseFragment {
        val bundle = Bundle()
        fragment = UserInfoLabelSelectFragment()
        fragment?.arguments = bundle
        // The listener rewrites the title on each selection change; for example, 3 of 10 selected
        // gives "我的标签（3/10）".
        fragment?.setOnSelectedListener { currentCount, totalCount ->
            setTitleText("我的标签（${currentCount}/$totalCount）")
        }
        return fragment as UserInfoLabelSelectFragment
    }

    override fun clickBackToFinish(v: View?) {
        // The list is posted before the base call closes the screen, so subscribers receive it as
        // this screen exits.
        val list = fragment?.getSelectedTitles() ?: arrayListOf()
        EventBus.getDefault().post(NameListPayload(list))
        super.clickBackToFinish(v)
    }

    override fun onBackPressed() {
        val list = fragment?.getSelectedTitles() ?: arrayListOf()
        EventBus.getDefault().post(NameListPayload(list))
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.include_title_bar).setBackgroundColor(
            getAppColor(R.color.color_f4f4f4)
        )
        setTitleText("我的标签")
        val immersionBar = ImmersionBar.with(mActivity)
        // The status bar gets its own colour resource, separate from the title bar background set
        // above.
        immersionBar.statusBarColor(R.color.color_f6f6f6)
        immersionBar.init()
    }

    override fun fitsSystemWindows(): Boolean {
        return true
    }
}
