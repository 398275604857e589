/*
 * Shows a full-screen dialog about the intimacy between two users. It fills a header with the
 * current intimacy, the progress text toward the next level, both avatars, the memorial count and
 * the interaction days. Below the header is a pager with up to two tabs: a memorial list and a
 * list of intimacy levels. Launcher.show packs the bean and a tab id into the arguments, and
 * onCreateView reads them back. onCreateView then calls setupPager, which marks the first
 * unreached level, builds the tab fragments and binds the title indicator. The shared binding is
 * assigned in onCreateView, so any code that uses it must run after that.
 */
package app.dialog

import androidx.fragment.app.FragmentManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.ui.binding.DialogIntimacyBinding
import app.ui.indicator.IndicatorHelper
import app.util2.AppUtils
import app.util2.DensityUtils
import app.util2.UiUtils
import app.pager.PagerItems
import app.pager.TabPagerAdapter
import app.util4.dp2px
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.func.IntimacyDialogBean
import cn.lannenia.maybe.my.IntimacyListFragment
import cn.lannenia.maybe.my.MemorialListFragment
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar

class IntimacyDialog : OutsideTouchDialogFragment() {
    /**
     * Assigned only in onCreateView. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogIntimacyBinding

    companion object Launcher {
        /**
         * Returns without showing anything when fm or data is null. Only a needDefault of 1
         * changes the first page shown; any other value opens on the first page.
         */
        fun show(fm: FragmentManager?, data: IntimacyDialogBean?, needDefault: Int) {
            val requireData = data ?: return
            fm ?: return
            // Any dialog already attached under this tag is passed to dismiss() before a new one is
            // shown, so at most one stays open.
            fm.findFragmentByTag(IntimacyDialog::class.java.name)?.run {
                (this as? IntimacyDialog)?.dismiss()
            }
            // The tag is the class name, which is what the lookup above searches for. The bean and
            // the tab id travel through the arguments so that onCreateView and setupPager can read
            // them back.
            IntimacyDialog().apply {
                arguments = Bundle().apply {
                    putParcelable("INTIMACY_DIALOG_BEAN", requireData)
                    putInt("INTIMACY_DIALOG_TAB_ID", needDefault)
                }
            }.show(fm, IntimacyDialog::class.java.name)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Placed in onCreate because the style has to be set before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.trans_dialog_top_anim)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogIntimacyBinding.inflate(inflater, container, false)
        // The window is made full screen in onResume, so the 20dp plus the status-bar height keeps
        // the content below the status bar.
        binding.csRoot.setPadding(0, 20.dp2px() + AppUtils.getStatusBarHeight(activity), 0, 0)
        binding.ivArrow.setOnClickListener { dismiss() }
        // When there are no arguments or no bean, data is null and the bare root is returned, with
        // the header left empty and no pager built.
        val data = arguments?.getParcelable<IntimacyDialogBean>("INTIMACY_DIALOG_BEAN") as? IntimacyDialogBean
        data?.let {
            binding.tvIntimate.text = getString(R.string.intimate, it.current_intimacy)
            val distanceToNextLevel = it.distance_to_next_level
            // The next-level line is shown only when the object exists and its text is non-empty.
            // The helper gets the parts to highlight along with color_ff4f4f and hl_color.
            if (distanceToNextLevel != null && !TextUtils.isEmpty(distanceToNextLevel.text)) {
                binding.tvIntimateNext.visibility = View.VISIBLE
                binding.tvIntimateNext.text = UiUtils.highlightTextWithColor(
                    activity,
                    distanceToNextLevel.text,
                    distanceToNextLevel.hl_parts,
                    R.color.color_ff4f4f,
                    distanceToNextLevel.hl_color
                )
            } else {
                binding.tvIntimateNext.visibility = View.GONE
            }
            binding.tvIntimateTip.text = it.calculate_tip
            binding.includeImTitleIntimacy.ivAvatarFrom.load(it.avatarFrom, R.drawable.icon_avatar_default)
            binding.includeImTitleIntimacy.ivAvatarTo.load(it.avatarTo, R.drawable.icon_avatar_default)
            binding.memorialCountTv.text = it.wall_number
            if (!TextUtils.isEmpty(it.interaction_days)) {
                binding.interactionDaysTv.visibility = View.VISIBLE
                binding.interactionDaysTv.text = it.interaction_days
            } else {
                binding.interactionDaysTv.visibility = View.GONE
            }
            // Runs only after the header is filled, because setupPager also relies on the binding
            // assigned above.
            setupPager(data)
            // This return leaves onCreateView itself, so the elvis branch runs only when data is
            // null.
            return binding.root
        }?: return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, setting dark status-bar icons and hiding the navigation bar.
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true, 0f)
            hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
            init()
        }
        // The fields are changed in place and then assigned back, because assigning
        // window.attributes is what makes the window apply the match-parent size and bottom
        // gravity.
        getDialog()?.window?.run {
            attributes?.run {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
            }
            attributes = this.attributes
        }
    }



    /**
     * Walks the levels and stops at the first match. For example, statuses [1,1,0,0] mark index 2
     * as checked and set isLastStatus on index 1 to true, since 2 is not the last index. Statuses
     * [1,0] check index 1 but leave isLastStatus false on index 0. A first level whose status is
     * not 1 is checked at once. When every status is 1, nothing is marked.
     */
    private fun setupPager(data: IntimacyDialogBean) {
        // Check the first level that is not yet reached
        data.dialog_levels?.run {
            for (index in 0 until size) {
                val cur = data.dialog_levels[index]
                if (index == 0) {
                    if (cur.status != 1) {
                        cur.isChecked = true
                        break
                    }
                } else {
                    val pre = data.dialog_levels[index - 1]
                    if (cur.status == 0 && pre.status == 1) {
                        cur.isChecked = true
                        pre.isLastStatus = index != data.dialog_levels.size - 1
                        break
                    }
                }
            }
        }
        // Titles are added in the same order as the fragments, so each indicator label matches its
        // page.
        val titles = mutableListOf<String>()
        PagerItems.FragmentCreator(activity).apply {
            data.wall_infos?.let {
                if (it.isNotEmpty()) {
                    // The memorial tab exists only when wall_infos is non-empty. A list that is
                    // not an ArrayList is passed on as an empty list.
                    add("纪念墙", MemorialListFragment::class.java, Bundle().apply {
                        putParcelableArrayList("MEMORIAL_LIST", (it as? ArrayList<IntimacyDialogBean.MemorialInfo>)
                            ?: arrayListOf())
                    })
                    titles.add("纪念墙")
                }
            }
            data.dialog_levels?.let {
                if (it.isNotEmpty()) {
                    // The level tab follows the same rule, so the page count is 0, 1 or 2.
                    add("亲密度任务", IntimacyListFragment::class.java, Bundle().apply {
                        putParcelableArrayList("INTIMACY_LIST", (it as? ArrayList<IntimacyDialogBean.DialogLevel>)
                            ?: arrayListOf())
                    })
                    titles.add("亲密度任务")
                }
            }
        }.also {
            // Setting the limit to the tab count keeps every page alive while swiping.
            binding.viewPager.offscreenPageLimit = titles.size
            (activity as? AppCompatActivity)?.run {
                // The adapter and listener are attached only when the host is an
                // AppCompatActivity. Pages are placed in the dialog's child fragment manager.
                binding.viewPager.adapter = TabPagerAdapter(childFragmentManager, it.build())
                binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    }

                    // The memorial count is visible only while the first page is selected.
                    override fun onPageSelected(position: Int) {
                        if (position == 0) {
                            binding.memorialCountTv.visibility = View.VISIBLE
                        } else {
                            binding.memorialCountTv.visibility = View.GONE
                        }
                    }
                })
            }
        }

        IndicatorHelper.bindTitleIndicator(context, binding.indicator, binding.viewPager, titles,
            false, R.color.color_333333, DensityUtils.dp2px(context, 4f),
            R.color.color_666666, R.color.color_333333,
            DensityUtils.dp2px(context, 15f),
            DensityUtils.dp2px(context, 20f),
            Typeface.DEFAULT_BOLD)
        // A tabId of 1 moves the pager to its second page; any other value stays on the first.
        val tabId = arguments?.getInt("INTIMACY_DIALOG_TAB_ID") ?: 0
        if (tabId == 1) {
            binding.viewPager.currentItem = 1
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
