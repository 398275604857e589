/*
 * Shows a fixed, unpaged list of intimacy levels passed in through the "INTIMACY_LIST" parcelable
 * argument, with pull refresh and load more both turned off. onCreate copies the argument into
 * intimacyList, and onViewCreated calls refresh. loadData then hands that same list to the base
 * class, so no request is made. Visibility changes are reported to EventTracker as page show and
 * hide events. The adapter colours each row by its status and checked flag and shows a vertical
 * progress bar on every row except the last.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.presenter.EmptyPresenter
import app.mvp.base.BaseMvpListFragment
import app.mvp.view.MvpView
import app.util2.JSONObjectBuilder
import app.tracking.EventTracker
import app.prefs.UserSession
import app.util4.getAppColor
import app.util4.dp2px
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.func.IntimacyDialogBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class IntimacyListFragment : BaseMvpListFragment<EmptyPresenter, MvpView, IntimacyDialogBean.DialogLevel, BaseViewHolder>(), MvpView {

    /**
     * Stays empty if the argument is absent, in which case no rows are shown.
     */
    private var intimacyList = arrayListOf<IntimacyDialogBean.DialogLevel>()

    override fun createAdapter(): BaseQuickAdapter<IntimacyDialogBean.DialogLevel, BaseViewHolder> {
        return IntimacyLevelAdapter(mutableListOf())
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
    }

    override fun getPresenterClass(): Class<EmptyPresenter> {
        return EmptyPresenter::class.java
    }

    override fun getModelClass(): Class<MvpView> {
        return MvpView::class.java
    }

    override fun isPullRefreshEnabled(): Boolean {
        return false
    }

    override fun canLoadMore(): Boolean {
        return false
    }

    /**
     * Ignores the paging parameters and sets the whole list at once, with isRefresh false and no
     * next page.
     */
    override fun loadData(isRefresh: Boolean, oldData: Int, loadMore: Boolean) {
        setDataWithLoadMore(intimacyList, false, false)
    }

    /**
     * true sends a show event with a JSON summary, and false sends the matching hide event with
     * the same two numbers. A getSex() of 0 is sent as "2" and any other value as "1".
     */
    private fun requestIntimacyTask(isTrack: Boolean) {
        if (isTrack) {
            val summary = JSONObjectBuilder.build()
                .put("sex", if (UserSession.getSex() == 0) "2" else "1")
                .put("tab", "亲密度任务")
                .create().toString()
            EventTracker.onPageShow(this@IntimacyListFragment, -1233, 5, "", summary)
        } else {
            EventTracker.onPageHide(this, -1233, 5)
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        requestIntimacyTask(false)
    }

    override fun onVisible() {
        super.onVisible()
        requestIntimacyTask(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            // Must run before the refresh in onViewCreated, because loadData reads this field.
            intimacyList = getParcelableArrayList("INTIMACY_LIST") ?: arrayListOf()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
        // Top padding of 20 converted through dp2px leaves a gap above the first level row.
        recyclerView?.setPadding(0, 20.dp2px(), 0, 0)
    }

    private inner class IntimacyLevelAdapter(data: MutableList<IntimacyDialogBean.DialogLevel>) : BaseQuickAdapter<IntimacyDialogBean.DialogLevel, BaseViewHolder>(R.layout.item_intimacy_level, data) {
        override fun convert(helper: BaseViewHolder, item: IntimacyDialogBean.DialogLevel) {
            val ivStatus: ImageView = helper.getView(R.id.iv_status)
            val progress: ProgressBar = helper.getView(R.id.progress_vertical)
            val llContent: LinearLayout = helper.getView(R.id.ll_content)
            val tvIntimate: TextView = helper.getView(R.id.tv_intimate)
            val tvIntimateTip: TextView = helper.getView(R.id.tv_intimate_tip)
            tvIntimate.text = item.intimacy_text
            tvIntimateTip.text = item.tip_text
            // Only the last index of data hides the bar. With 4 levels, only position 3 hides it.
            val position = helper.adapterPosition
            if (position == data.size - 1) {
                progress.visibility = View.GONE
            } else {
                progress.visibility = View.VISIBLE
            }
            // Views are recycled, so without this reset a reused row could keep an earlier
            // highlight background.
            llContent.setBackgroundResource(0)
            // A status of 1 gives a check icon and grey text. Progress is 2 unless isLastStatus is
            // set, in which case it is 1.
            if (item.status == 1) {
                ivStatus.setImageResource(R.drawable.icon_check_btn)
                progress.progress = if (!item.isLastStatus) 2 else 1
                tvIntimate.setTextColor(getAppColor(R.color.color_999999))
                tvIntimateTip.setTextColor(getAppColor(R.color.color_999999))
            } else {
                // Any other status gives a lock icon and zero progress. Among these rows, a
                // checked one gets white text on the red background, and the rest get dark text.
                ivStatus.setImageResource(R.drawable.icon_lock_btn)
                progress.progress = 0
                if (item.isChecked) {
                    // The background is set here and cleared above for every other row.
                    llContent.setBackgroundResource(R.drawable.bg_left_top_horn_red)
                    tvIntimate.setTextColor(getAppColor(R.color.white))
                    tvIntimateTip.setTextColor(getAppColor(R.color.white))
                } else {
                    tvIntimate.setTextColor(getAppColor(R.color.color_333333))
                    tvIntimateTip.setTextColor(getAppColor(R.color.color_333333))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
