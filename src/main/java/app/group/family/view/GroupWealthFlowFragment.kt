/*
 * Shows a group's wealth flow records in a paged list run by the base list fragment.
 * onActivityCreated reads "group_id" from the arguments and calls refresh. loadData passes each
 * page request to the presenter with the group id, offset and pull-to-refresh flag. Results come
 * back through showWealthFlows, failures through onLoadFail. Rows render with
 * GroupWealthFlowAdapter, are separated by blank space, and an empty-detail status view covers the
 * no-data case.
 */
package app.group.family.view

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.ads.api.StatusView
import app.anim.EmptyErrorView
import app.group.family.contract.WealthFlowCallback
import app.contact.presenter.WealthFlowPresenter
import app.mvp.base.BaseMvpListFragment
import app.util4.dp2px
import cn.lannenia.favo.R
import cn.lannenia.maybe.message.group.adapter.GroupWealthFlowAdapter
import cn.lannenia.maybe.message.group.bean.GroupWealthFlow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fondesa.recyclerviewdivider.DividerDecoration

class GroupWealthFlowFragment : BaseMvpListFragment<WealthFlowPresenter, WealthFlowCallback, GroupWealthFlow, BaseViewHolder>(), WealthFlowCallback {
    private var groupId = 0L

    override fun createAdapter(): BaseQuickAdapter<GroupWealthFlow, BaseViewHolder> {
        return GroupWealthFlowAdapter()
    }

    override fun createStatusView(): StatusView {
        return EmptyErrorView.createEmptyView(context, getString(R.string.empyt_detail))
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val builder = DividerDecoration.builder(mContext)
        builder.asSpace()
        // Blank space of 30 units, via dp2px, between flow items.
        builder.size(dp2px(30))
        return builder.build()
    }

    override fun getPresenterClass(): Class<WealthFlowPresenter> {
        return WealthFlowPresenter::class.java
    }

    override fun loadData(pullToRefresh: Boolean, offset: Int, clearOldData: Boolean) {
        // pullToRefresh goes to the presenter and returns in showWealthFlows, which hands it to
        // setDataWithLoadMore with the noMoreData flag.
        presenter.getWealthFlows(groupId, offset, pullToRefresh)
    }

    override fun getModelClass(): Class<WealthFlowCallback> {
        return WealthFlowCallback::class.java
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Assigned before refresh so the first request uses it; missing arguments give group 0.
        groupId = arguments?.getLong("group_id") ?: 0L
        refresh()
    }

    override fun onLoadFail(e: Exception?) {
        // Every load exception takes the same onRequestFailed path, whatever its type.
        onRequestFailed()
    }

    override fun showWealthFlows(wealthFlows: List<GroupWealthFlow>?, noMoreData: Boolean, pullToRefresh: Boolean) {
        setDataWithLoadMore(wealthFlows, noMoreData, pullToRefresh)
    }


    private var cache: HashMap<Any, Any>? = null


    fun clearCache() {
        // The safe call makes this a no-op while the map is null.
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

}
