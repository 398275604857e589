/*
 * Shows a fixed list of memorial entries, taken from the arguments, as a three-column grid with no
 * pull-to-refresh and no paging. The list is read in onCreate. loadData then hands the whole
 * stored list over at once. Tapping an entry opens it in a memorial dialog. The fragment sends a
 * tracking event each time it becomes visible or invisible.
 */
package cn.lannenia.maybe.my

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.presenter.EmptyPresenter
import app.mvp.base.BaseMvpListFragment
import app.mvp.view.MvpView
import app.dialog.MemorialDialog
import app.util4.dp2px
import app.prefs.UserSession
import app.util2.JSONObjectBuilder
import app.tracking.EventTracker
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.func.IntimacyDialogBean.MemorialInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 纪念墙列表
 */
class MemorialListFragment : BaseMvpListFragment<EmptyPresenter, MvpView, MemorialInfo, BaseViewHolder>(),
    MvpView {
    /**
     * Stays empty until onCreate reads the arguments; a missing MEMORIAL_LIST key leaves an empty
     * list.
     */
    private var memorialList: List<MemorialInfo> = mutableListOf()
    /**
     * Created on first use, with the fragment's context.
     */
    private val helper: MemorialDialog by lazy {
        MemorialDialog(mContext)
    }

    override fun isPullRefreshEnabled(): Boolean {
        return false
    }

    override fun canLoadMore(): Boolean {
        return false
    }

    override fun createAdapter(): BaseQuickAdapter<MemorialInfo, BaseViewHolder> = ListAdapter(ArrayList())

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(mContext, 3)

    override fun getPresenterClass(): Class<EmptyPresenter> = EmptyPresenter::class.java

    override fun getModelClass(): Class<MvpView> = MvpView::class.java
    /**
     * Visible events send the user's sex, mapped so 0 becomes "2" and any other value "1",
     * together with the tab name. Invisible events send the same ids with no payload.
     */
    fun trackTab(isVisible: Boolean) {
        if (isVisible) {
            val jsonBuilder = JSONObjectBuilder.build()
                .put("sex", if (UserSession.getSex() == 0) "2" else "1")
                .put("tab", "纪念墙")
            EventTracker.trackEvent(this, -1233, 5, "", jsonBuilder.create().toString())
        } else {
            EventTracker.trackEvent(this, -1233, 5)
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        trackTab(false)
    }

    override fun onVisible() {
        super.onVisible()
        trackTab(true)
    }

    /**
     * 初始化数据
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        memorialList = arguments?.getParcelableArrayList<MemorialInfo>("MEMORIAL_LIST") ?: mutableListOf()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // A position with no item opens nothing.
        getItemAt(position)?.let { helper.showMemorial(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh()
        // Padding is applied after refresh and is skipped if the list view is null.
        recyclerView?.setPadding(10.dp2px(), 15.dp2px(), 10.dp2px(), 0)
    }

    override fun loadData(isRefresh: Boolean, page: Int, isLoadMore: Boolean) {
        // Ignores the page arguments and always supplies the full stored list.
        setDataWithLoadMore(memorialList, false, false)
    }

    /**
     * 适配器
     * */
    inner class ListAdapter(data: List<MemorialInfo>) :
        BaseQuickAdapter<MemorialInfo, BaseViewHolder>(R.layout.item_memorial, data) {
        override fun convert(helper: BaseViewHolder, item: MemorialInfo) {
            helper.setText(R.id.memorial_tv, item.wall_name)
            helper.getView<NetImageView>(R.id.image_iv).loadDefault(item.icon)
            // A max_progress of 0 or less hides the bar; for example, a max of 10 with current 4
            // shows the bar 4 of 10 full.
            if (item.max_progress > 0) { //进度条
                helper.setVisible(R.id.progress, true)
                helper.setMax(R.id.progress, item.max_progress)
                helper.setProgress(R.id.progress, item.current_progress)
            } else {
                helper.setVisible(R.id.progress, false)
            }
        }
    }
}
