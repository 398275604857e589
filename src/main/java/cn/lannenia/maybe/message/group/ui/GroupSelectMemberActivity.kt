/*
 * Lets the user pick group members, split across tabbed pages, and returns the picks to the
 * caller. showSuggestions receives the tab titles and a fragment creator, then builds the pager
 * and its indicator. On confirm, each GroupSelectMemberListFragment under the fragment manager
 * writes its current selection into the presenter's selectMembers, as the men list or the women
 * list according to isMale(). The combined result is then validated and sent back as
 * "group_data_bean" with RESULT_OK.
 */
package cn.lannenia.maybe.message.group.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import app.ui.binding.ActivityGroupSelectMemberBinding
import app.contact.presenter.GroupSelectMemberPresenter
import app.group.family.contract.SuggestionCallback
import app.util4.showActivityToastRes
import app.util2.DensityUtils
import app.pager.PagerItems
import app.pager.TabPagerAdapter
import app.ui.indicator.IndicatorHelper
import cn.lannenia.base.mvp.ui.activity.BaseAppActivity
import cn.lannenia.favo.R
import com.alibaba.android.arouter.facade.annotation.Route

/**
 * 群成员选择
 */
@Route(path = "/message/group_member_select_list")
class GroupSelectMemberActivity : BaseAppActivity<GroupSelectMemberPresenter, SuggestionCallback>(), SuggestionCallback {

    private lateinit var mBinding: ActivityGroupSelectMemberBinding

    override fun getPresenterClass(): Class<GroupSelectMemberPresenter> {
        return GroupSelectMemberPresenter::class.java
    }

    override fun getViewClass(): Class<SuggestionCallback> {
        return SuggestionCallback::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityGroupSelectMemberBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mBinding.titleBar.tvTitle.text = getString(R.string.send_gift)
        mBinding.titleBar.btnBack.setOnClickListener {
            closeActivity()
        }
        mBinding.confirmTxt.setOnClickListener {
            // Each list fragment overwrites one of the two lists, so two fragments of the same sex
            // would leave only the later one's selection.
            supportFragmentManager.fragments.forEach {
                if (it is GroupSelectMemberListFragment) {
                    if (it.isMale()) {
                        presenter.selectMembers.men_members = it.getSelectedMembers()
                    } else {
                        presenter.selectMembers.women_members = it.getSelectedMembers()
                    }
                }
            }
            if (presenter.selectMembers.isEmpty) {//如果当前没有数据
                showActivityToastRes(this, R.string.select_member_to_send_gift)
                return@setOnClickListener
            }
            // A null size counts as 0; with 17 members picked the toast shows and nothing is
            // returned, while 16 passes.
            if ((presenter.selectMembers.size ?: 0) > 16) {
                showActivityToastRes(this, R.string.send_gift_max_user)
                return@setOnClickListener
            }
            val intent = Intent()
            intent.putExtra("group_data_bean", presenter.selectMembers)
            // The caller reads the selection from this result intent, so it must have started this
            // screen for a result.
            setResult(Activity.RESULT_OK, intent)
            closeActivity()
        }
        presenter.initData()
    }

    override fun showSuggestions(titles: List<String>, creator: PagerItems.FragmentCreator) {
        //init view pager
        val viewPager = mBinding.viewPager
        // With the limit equal to the page count (2 titles gives 2), every tab's fragment is
        // created and kept, so the confirm loop also sees tabs the user never opened.
        viewPager.offscreenPageLimit = titles.size
        viewPager.adapter = TabPagerAdapter(supportFragmentManager, creator.build())
        IndicatorHelper.bindTitleIndicator(
            this, mBinding.indicator,
            viewPager, titles,
            false, R.color.color_333333, DensityUtils.dp2px(this, 4f), R.color.color_666666,
            R.color.color_333333, DensityUtils.dp2px(this, 17f),
            DensityUtils.dp2px(this, 20f), Typeface.DEFAULT_BOLD
        )
    }
}
