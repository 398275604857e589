/*
 * Shows the manor funds ranking as two pages of the same rank fragment: the first is flagged as
 * group ranking, the second covers the whole server. Two text tabs are the way to switch pages,
 * and each tab updates the selected state and background of both tabs. The HAS_GROUP intent extra
 * picks the starting tab.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import android.view.View
import app.ui.binding.ActivityManorFundsBinding
import app.util4.getAppColor
import app.util4.dp2px
import app.userprofile.ManorFundsRankFragment
import app.util2.UiUtils
import app.pager.PagerItems
import app.pager.TabPagerAdapter
import app.tracking.EventTracker
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import com.alibaba.android.arouter.facade.annotation.Route
import org.json.JSONObject

/**
 * 庄园币排行版界面
 */
@Route(path = "/me/manor_funds_rank")
class ManorFundsRankActivity : BaseActivity() {
    /**
     * Read from the intent in initViews and decides whether the group tab starts selected.
     */
    private var hasGroup: Boolean = false

    private val mBinding: ActivityManorFundsBinding by lazy {
        ActivityManorFundsBinding.inflate(layoutInflater)
    }

    override fun getTrackProperties(): JSONObject {
        return EventTracker.buildTrackProperties(-3003, 16)
    }

    override fun getStatusBarColor(): Int {
        return R.color.color_f69640
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.rootView)
        initViews()
    }

    private fun initViews() {
        hasGroup = intent.getBooleanExtra("HAS_GROUP", false)
        mBinding.includeTitleBar.tvTitle.text = "庄园币榜"
        mBinding.includeTitleBar.tvTitle.setTextColor(R.color.white.getAppColor())
        mBinding.includeTitleBar.btnBack.setButtonType(3)
        mBinding.includeTitleBar.btnBack.setOnClickListener { v: View? -> closeActivity() }
        val pagerItems = PagerItems.FragmentCreator(this)
        val bundle = Bundle()
        // Only the first page gets IS_GROUP set to true; the second page is created without
        // arguments.
        bundle.putBoolean("IS_GROUP", true)
        pagerItems.add("家族", ManorFundsRankFragment::class.java, bundle)
        pagerItems.add("全服", ManorFundsRankFragment::class.java)
        // Swiping is turned off, so the tab click listeners are what change pages.
        mBinding.viewPager.pageScrollEnabled = false
        // Gives the pager a 15dp rounded background in a fixed color.
        UiUtils.setRoundedBackground(mBinding.viewPager, 15.dp2px().toFloat(), R.color.color_FFF8F4.getAppColor())
        val pagerAdapter = TabPagerAdapter(supportFragmentManager, pagerItems.build())
        mBinding.viewPager.adapter = pagerAdapter
        mBinding.groupRankTv.setOnClickListener { v: View? ->
            mBinding.viewPager.setCurrentItem(0)
            mBinding.groupRankTv.isSelected = true
            mBinding.allRankTv.isSelected = false
            mBinding.groupRankTv.setBackgroundResource(R.drawable.icon_manor_funds_tab_selected_bg)
            mBinding.allRankTv.background = null
        }
        mBinding.allRankTv.setOnClickListener { v: View? ->
            mBinding.viewPager.setCurrentItem(1)
            mBinding.groupRankTv.isSelected = false
            mBinding.allRankTv.isSelected = true
            mBinding.allRankTv.setBackgroundResource(R.drawable.icon_manor_funds_tab_selected_bg)
            mBinding.groupRankTv.background = null
        }
        // With a group, page 0 and the group tab are selected directly. Otherwise performClick
        // runs the all-tab listener as if tapped, moving to page 1 and setting both tabs' state
        // and backgrounds.
        if (hasGroup) {
            mBinding.groupRankTv.isSelected = true
            mBinding.allRankTv.isSelected = false
            mBinding.viewPager.currentItem = 0
        } else {
            mBinding.allRankTv.performClick()
        }
    }
}
