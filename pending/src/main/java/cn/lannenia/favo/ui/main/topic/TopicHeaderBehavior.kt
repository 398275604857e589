/*
 * Moves the page container, which holds the indicator and pager, upward in step with
 * TopicDetailHeaderView as the user scrolls. It finds the header through the dependency check,
 * sizes and positions the container on its first layout, and then, during nested pre-scroll, hands
 * dy to the header while the current page is at its top. Because headerOffset and the header's
 * maxScroll use the same formula, the container's translation follows the header's offset.
 */
package cn.lannenia.favo.ui.main.topic

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager

import cn.lannenia.common.DisplayUtils
import cn.lannenia.common.StatusBarUtils
import cn.lannenia.common.fragment.FragmentPagerItemAdapter
import cn.lannenia.favo.MainApplication
import cn.lannenia.favo.R

import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * 用于接管title
 */
class TopicHeaderBehavior(context: Context, attributeSet: AttributeSet) : CoordinatorLayout.Behavior<ConstraintLayout>(context, attributeSet) {

    /**
     * Assigned in layoutDependsOn, which CoordinatorLayout calls while resolving dependencies
     * before it lays out this child.
     */
    private lateinit var headerView: TopicDetailHeaderView
    private lateinit var pageContainer: ConstraintLayout
    private lateinit var viewPager: ViewPager
    /**
     * Distance the container can travel up. With an 800px header and 240px for the bar plus status
     * bar, this is 560.
     */
    private var headerOffset = 0


    override fun onLayoutChild(parent: CoordinatorLayout, child: ConstraintLayout, layoutDirection: Int): Boolean {
        pageContainer = child
        viewPager = child.findViewById(R.id.view_pager)
        val indicator = child.findViewById<MagicIndicator>(R.id.indicator)
        val layoutParams = pageContainer.layoutParams as CoordinatorLayout.LayoutParams
        // A height of 0 marks the first layout. The container is placed 10dp above the header's
        // bottom edge and made tall enough to fill the parent once the header collapses. Returning
        // true skips the default layout for this pass, and the new layout params trigger another
        // pass.
        if (layoutParams.height == 0) {
            val offset = DisplayUtils.dp2px(MainApplication.getAppContext(), 56f) + StatusBarUtils.getStatusBarHeight(MainApplication.getAppContext())
            headerOffset = headerView.height - offset
            layoutParams.topMargin = headerView.height - DisplayUtils.dp2px(MainApplication.getAppContext(), 10f)
            layoutParams.height = parent.height - offset
            child.layoutParams = layoutParams
            return true
        }
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: ConstraintLayout, dependency: View): Boolean {
        if (dependency.id != R.id.header_view) {
            return false
        }
        headerView = dependency as TopicDetailHeaderView
        return true
    }

    override fun onStartNestedScroll(coordinatorLayout: CoordinatorLayout, child: ConstraintLayout, directTargetChild: View, target: View, axes: Int, type: Int): Boolean {
        return true
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: ConstraintLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Only acts when the container is already partly moved up, or when it is at rest and the
        // user scrolls up (dy > 0).
        if ((child.translationY < 0) || (child.translationY == 0f && dy > 0)) {
            // While the current page can still scroll toward its top, the list handles the gesture
            // instead.
            if (!canScrollUp()) {
                val percent = headerView.onScroll(dy)
                // For example, with a fraction of 0.5 and a headerOffset of 560, the translation
                // is -280.
                val translation = -headerOffset * percent
                // dy is consumed only when the container actually moved. At either bound the list
                // receives the scroll.
                if (translation != child.translationY) {
                    child.translationY = translation
                    consumed[1] = dy
                }
            }
        }
    }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: ConstraintLayout, dependency: View): Boolean {
        return true
    }

    private fun canScrollUp(): Boolean {
        val fragmentPagerItemAdapter = viewPager.adapter as FragmentPagerItemAdapter
        val target = fragmentPagerItemAdapter.getPage(viewPager.currentItem)
        // Every page in the pager must implement ScrollableViewProvider, or this cast throws.
        val scrollableViewProvider = target as ScrollableViewProvider
        return scrollableViewProvider.getScrollableView().canScrollVertically(-1)
    }
}
