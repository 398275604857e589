/*
 * Hosts two RankFragment pages, one with type WEEK and one with MONTH, in a ViewPager. The
 * MagicIndicator tab strip above it is built by setupIndicator from the same titles array, so tab
 * index and page index line up. TitleAdapter creates a TextIndicator for each title and switches
 * pages on click. ViewPagerHelper feeds page changes back to the indicator, which recolors tabs
 * through onSelected and onDeselected. The mine-rank button either opens a ConfirmDialog wired to
 * EditInfoAction or navigates to the rank web page.
 */
package cn.lannenia.favo.ui.main.rank

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import cn.lannenia.favo.R
import framework.core.base.ScreenUtils
import framework.core.base.analytics.PageTracker
import framework.core.base.pager.FragmentItemsAdapter
import framework.core.base.pager.PagerItems.PagerItemsBuilder
import app.base.fragment.BaseFragment
import framework.core.common.account.UserCache
import framework.core.common.constant.UrlConstants
import app.dialog.ConfirmDialog
import framework.core.router.navigation.RouteParams
import framework.core.router.navigation.Router
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class RanksFragment : BaseFragment() {

    override fun getLayoutId(): Int = 2131492992

    /**
     * Paired with onStop so the tracker gets matching start and stop calls with the same
     * arguments.
     */
    override fun onStart() {
        super.onStart()
        PageTracker.onPageStart(this, -2, 1)
    }

    override fun onStop() {
        super.onStop()
        PageTracker.onPageStop(this, -2, 1)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        // Index 0 and 1 feed both the tab titles and the pager items, so tab i selects page i.
        val titles = arrayOf("周榜", "月榜")

        val context = requireContext()
        val indicator: MagicIndicator = requireView().findViewById(R.id.indicator)
        val viewPager: ViewPager = requireView().findViewById(R.id.view_pager)

        setupIndicator(context, indicator, viewPager, titles)

        // Both pages use the same fragment class and differ only by the "type" argument.
        val builder = PagerItemsBuilder(requireContext())
        builder.add(titles[0], RankFragment::class.java, bundleOf("type" to "WEEK"))
        builder.add(titles[1], RankFragment::class.java, bundleOf("type" to "MONTH"))

        // childFragmentManager ties the page fragments to this fragment's lifecycle.
        val adapter = FragmentItemsAdapter(childFragmentManager, builder.build())
        val viewPager1: ViewPager = requireView().findViewById(R.id.view_pager)
        viewPager1.adapter = adapter

        val tvMineRank: TextView = requireView().findViewById(R.id.tv_mine_rank)
        tvMineRank.setOnClickListener {
            val userInfo = UserCache.getUserInfo()
            // The ?. chain and ?: 0 turn a missing user, profile section or album into a count of
            // zero, so with no cached user the count is 0, below 3.
            val numUserPhoto = userInfo?.user_info?.base?.photo_album?.size ?: 0
            // With fewer than three album photos a dialog is shown instead of the rank page
            if (numUserPhoto < 3) {
                ConfirmDialog(requireContext()).apply {
                    setTitle(getString(2131755117))
                    setMessage(getString(2131755157))
                    setCancelable(true)
                    setPositiveButton(getString(2131755115))
                    setNegativeButton(getString(2131755210))
                    setAction(EditInfoAction())
                }.show()
            } else {
                // With 3 or more photos the user goes straight to the web activity for the
                // mine-rank URL.
                Router.navigate("/web/activity", RouteParams.of(UrlConstants.Web.URL_MINE_RANK))
            }
        }
    }

    private fun setupIndicator(
        context: Context,
        indicator: MagicIndicator,
        viewPager: ViewPager,
        titles: Array<String>
    ) {
        // With adjust mode off, titles keep their own widths instead of being stretched to fill
        // the indicator.
        val commonNavigator = CommonNavigator(context)
        commonNavigator.adapter = TitleAdapter(titles, viewPager)
        commonNavigator.isAdjustMode = false
        indicator.navigator = commonNavigator
        // Forwards pager scroll and selection events to the indicator so tab state follows swipes
        // as well as taps.
        ViewPagerHelper.bind(indicator, viewPager)
    }

    /**
     * Tab view: a bold, centered TextView of fixed size inside the pager title container,
     * recolored and flagged selected as the current page changes.
     */
    class TextIndicator(context: Context) : CommonPagerTitleView(context) {

        val textView = TextView(context)

        /**
         * Colors are resolved once at construction, and the selection callbacks only swap between
         * them.
         */
        val normalColor = ContextCompat.getColor(context, 2131100134)
        val selectedColor = ContextCompat.getColor(context, 2131099717)

        init {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            textView.typeface = Typeface.DEFAULT_BOLD
            textView.gravity = Gravity.CENTER
            textView.setBackgroundResource(2131231067)

            // Sizes are given in dp and converted to pixels, so each tab is 49 by 25 dp at any
            // screen density.
            val layoutParams = FrameLayout.LayoutParams(
                ScreenUtils.dp(context, 49f),
                ScreenUtils.dp(context, 25f)
            )

            val padding = ScreenUtils.dp(context, 10f)
            setPadding(padding, 0, padding, 0)
            layoutParams.gravity = Gravity.CENTER
            setContentView(textView, layoutParams)
        }

        override fun onDeselected(index: Int, totalCount: Int) {
            super.onDeselected(index, totalCount)
            textView.setTextColor(normalColor)
            // isSelected is set together with the color so a state-based background can follow
            // selection.
            textView.isSelected = false
        }

        override fun onSelected(index: Int, totalCount: Int) {
            super.onSelected(index, totalCount)
            textView.setTextColor(selectedColor)
            textView.isSelected = true
        }

        fun setText(text: String) {
            textView.text = text
        }
    }
}
