/*
 * Shows the members of one pool in a two-column grid, with a header for the owner's avatar, title,
 * member count and an empty state. Arguments go to the presenter, then refresh() leads to
 * loadData, then presenter.getList(), and the presenter answers through showPoolData, which fills
 * the header and the list. Member actions run from a bottom menu through the dialogs into the
 * presenter, which reports back with setPoolType or setPoolState to redraw one row. When the view
 * is destroyed after an appellation change, up to four members are posted on EventBus.
 */
package cn.lannenia.maybe.pool.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.time.DateUtils
import app.mvp.base.BaseMvpListFragment
import app.util2.DensityUtils
import app.ui.binding.PoolHeaderBinding as ItemPoolHeaderBinding
import app.dialog.PoolAppellationDialog
import app.dialog.PoolTaskDialog
import app.events.PoolMemberListPayload
import pool.presenter.PoolPresenter
import pool.view.PoolDataView
import app.router.AppRouter
import app.util4.dp2px
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.dialog.BottomDialog
import cn.lannenia.maybe.pool.PoolActivity
import cn.lannenia.maybe.pool.bean.PoolDataBean
import cn.lannenia.maybe.pool.bean.PoolMember
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fondesa.recyclerviewdivider.DividerDecoration
import org.greenrobot.eventbus.EventBus

class PoolFragment : BaseMvpListFragment<PoolPresenter, PoolDataView, PoolMember, BaseViewHolder>(), PoolDataView {

    /**
     * The header binding is inflated only on first access through headerBinding, so every header
     * update reuses the same view tree.
     */
    private val headerBindingLazy = lazy { ItemPoolHeaderBinding.inflate(layoutInflater) }

    override fun getLayoutId(): Int {
        return R.layout.layout_pool_list
    }

    override fun createAdapter(): BaseQuickAdapter<PoolMember, BaseViewHolder> {
        return MemberListAdapter(mutableListOf())
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val builder = DividerDecoration.builder(mContext)
        builder.asSpace()
        builder.size(dp2px(10))
        return builder.build()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Two columns; the space divider from createItemDecoration separates the cells by 10dp.
        return GridLayoutManager(mContext, 2)
    }

    override fun getPresenterClass(): Class<PoolPresenter> {
        return PoolPresenter::class.java
    }

    override fun getModelClass(): Class<PoolDataView> {
        return PoolDataView::class.java
    }

    override fun refreshPool() {
        onRequestFailed()
    }

    /**
     * The Int is used as an adapter position; the payload string makes convertPayloads redraw only
     * the task label of that row instead of rebinding it fully.
     */
    override fun setPoolType(state: Int) {
        adapter.notifyItemChanged(state, "REFRESH_TASK")
    }

    /**
     * Same as setPoolType, but the payload redraws only the appellation image.
     */
    override fun setPoolState(state: Int) {
        adapter.notifyItemChanged(state, "REFRESH_APPELLATION")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only posted when the presenter reports an appellation change. With 6 members, subList(0,
        // 4) sends the first four; with 3, all three are sent.
        if (presenter.isAppellationChanged()) {
            if (dataList.size > 4)
                EventBus.getDefault().post(PoolMemberListPayload(dataList.subList(0, 4)))
            else
                EventBus.getDefault().post(PoolMemberListPayload(dataList))
        }
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val member = getRawItem(position)
        when (view.id) {
            // The header count is added so the position matches the adapter row that setPoolType
            // and setPoolState later pass to notifyItemChanged.
            R.id.action_iv -> showMemberMenu(member, position + (adapter?.headerLayoutCount ?: 0))
            // The avatar listener is registered on every row, but it opens profiles only in the
            // viewer's own pool; a null uid becomes 0.
            R.id.member_avatar_iv -> if (presenter.isMyPool()) AppRouter.openMyInfo(member.uid ?: 0)
        }
    }

    private fun showTaskDialog(member: PoolMember, position: Int) {
        // Does nothing if the presenter has no pool data yet.
        presenter.getPoolData()?.let {
            PoolTaskDialog(mContext).showTasks(it, member) { task ->
                presenter.dispatchTask(member, task, position)
            }
        }
    }

    private fun showAppellationDialog(member: PoolMember, position: Int) {
        presenter.getPoolData()?.let {
            PoolAppellationDialog(mContext).showAppellations(it, member) { append ->
                presenter.setAppellation(member, append, position)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Defaults are uid 0 and sex 1 when arguments are missing. setUserInfo must run before
        // refresh() so the first getList() knows whose pool to load.
        val uid = arguments?.getLong("uid", 0L) ?: 0L
        val sex = arguments?.getInt("sex", 1) ?: 1
        presenter.setUserInfo(uid, sex)
        refresh()
    }

    /**
     * pageNum is ignored and the whole list is requested each time; the loading indicator is
     * skipped for load-more calls.
     */
    override fun loadData(isRefresh: Boolean, pageNum: Int, isLoadMore: Boolean) {
        if (!isLoadMore)
            showLoading()
        presenter.getList()
    }

    override fun showPoolData(poolData: PoolDataBean) {
        updateHeader(poolData)
        setDataWithLoadMore(poolData.members, false, false)
    }

    @SuppressLint("SetTextI18n")
    private fun updateHeader(bean: PoolDataBean) {
        // The header is added once, so the avatar and title are set only on the first load. The
        // member count below is updated on every load.
        if (adapter.headerLayoutCount <= 0) {
            adapter.addHeaderView(headerBinding.root)
            headerBinding.avatarImage.loadSimple(bean.owner_avatar)
            headerBinding.titleText.text = "${bean.owner_nick}的鱼塘"
        }

        headerBinding.memberCountText.text = "共${bean.member_cnt ?: 0}人"

        if (bean.members.isNullOrEmpty()) {
            (activity as? PoolActivity)?.updateBackground(true)
            // Posted so it runs after the list has been laid out. Example: screen 2000px, status
            // bar 60px, title bar 150px, and 30dp at density 3 is 90px, giving a 1700px header.
            recyclerView.post {
                // Stretch the header so the empty view fills the screen below the title bar
                headerBinding.root.layoutParams.height = (DensityUtils.getScreenHeight(mContext) - DensityUtils.getStatusBarHeight(mContext) - resources.getDimension(R.dimen.title_bar_height)).toInt() - dp2px(30)
                // Pull-to-refresh is turned off while the empty view is shown and turned back on
                // in the else branch once members exist.
                setPullRefreshEnabled(false)
                headerBinding.emptyView.setEmptyText(getString(R.string.pool_empty_tip, if (presenter.isMyPool()) "我" else presenter.getSexStr()))
                headerBinding.emptyView.showEmpty()
            }
        } else {
            setPullRefreshEnabled(true)
            headerBinding.emptyView.hide()
        }
        (activity as? PoolActivity)?.bindCopyText(bean.rule ?: "")
    }

    private fun showMemberMenu(member: PoolMember, position: Int) {
        val dialog = BottomDialog(mContext).apply {
            // The first item toggles the appellation: if one exists it is cleared directly with a
            // null value, otherwise the picker dialog opens.
            addItem(getString(if (member.hasAppellation()) R.string.cancel_appellation else R.string.give_appellation), View.OnClickListener {
                if (member.hasAppellation()) {
                    presenter.setAppellation(member, null, position, false)
                } else {
                    showAppellationDialog(member, position)
                }
            })
            addItem(getString(R.string.give_task), View.OnClickListener {
                // A member with a running task cannot get a new one; only a toast is shown.
                if (member.hasRunningTask())
                    showToast(R.string.has_task_tip)
                else
                    showTaskDialog(member, position)
            })
        }
        dialog.show()
    }

    private val headerBinding: ItemPoolHeaderBinding get() = headerBindingLazy.value

    inner class MemberListAdapter(data: List<PoolMember>) : BaseQuickAdapter<PoolMember, BaseViewHolder>(R.layout.item_pool_member_list, data) {
        /**
         * Handles the partial redraws triggered by setPoolType and setPoolState. Each payload
         * updates a single view and leaves the rest of the row as it is.
         */
        override fun convertPayloads(helper: BaseViewHolder, member: PoolMember?, payloads: MutableList<Any>) {
            super.convertPayloads(helper, member, payloads)

            for (p in payloads) {
                if (p == "REFRESH_APPELLATION") {
                    member?.let {
                        if (it.appellation_url.isNullOrEmpty()) {
                            helper.setVisible(R.id.member_appellation_iv, false)
                            return@let
                        }
                        helper.setVisible(R.id.member_appellation_iv, true)
                        helper.getView<NetImageView>(R.id.member_appellation_iv).loadDefault(it.appellation_url)
                    }
                } else if (p == "REFRESH_TASK") {
                    member?.let {
                        if (it.task_state.isNullOrEmpty()) {
                            // In this adapter, setGone(id, false) collapses the view, while
                            // setVisible(id, false) only hides it and keeps its space.
                            helper.setGone(R.id.member_task_status_tv, false)
                            return@let
                        }
                        helper.setVisible(R.id.member_task_status_tv, true)
                        helper.setText(R.id.member_task_status_tv, it.task_state)
                    }
                }
            }
        }

        override fun convert(helper: BaseViewHolder, member: PoolMember?) {
            member ?: return
            // A missing or non-positive hire_valid_time shows no time label. A blank result from
            // formatTimeSince falls back to the fixed under-one-hour text; otherwise the result
            // gets a prefix.
            val timeStr = if ((member.hire_valid_time ?: 0L) > 0) {
                val timeSinceStr = DateUtils.formatTimeSince(member.hire_valid_time!!, 2)
                if (timeSinceStr.isNullOrBlank()) {
                    "不足1小时"
                } else {
                    "剩余${timeSinceStr}"
                }
            } else {
                ""
            }

            helper.setText(R.id.member_name_tv, member.nick)

            if (timeStr.isEmpty())
                helper.setVisible(R.id.member_time_tv, false)
            else {
                helper.setVisible(R.id.member_time_tv, true)
                helper.setText(R.id.member_time_tv, timeStr)
            }
            if (member.task_state.isNullOrEmpty()) {
                helper.setGone(R.id.member_task_status_tv, false)
            } else {
                helper.setVisible(R.id.member_task_status_tv, true)
                helper.setText(R.id.member_task_status_tv, member.task_state)
            }
            // The action button is shown and made clickable only in the viewer's own pool, so the
            // member menu cannot open elsewhere.
            if (presenter.isMyPool()) {
                helper.setVisible(R.id.action_iv, true)
                helper.addOnClickListener(R.id.action_iv)
            } else {
                helper.setGone(R.id.action_iv, false)
            }
            helper.getView<NetImageView>(R.id.member_avatar_iv).loadSquare(member.avatar, R.drawable.icon_avatar_default)
            // This matches the REFRESH_APPELLATION branch of convertPayloads, so a full bind and a
            // partial redraw show the same result.
            if (member.appellation_url.isNullOrEmpty()) {
                helper.setVisible(R.id.member_appellation_iv, false)
            } else {
                helper.setVisible(R.id.member_appellation_iv, true)
                helper.getView<NetImageView>(R.id.member_appellation_iv).loadDefault(member.appellation_url)
            }
            helper.addOnClickListener(R.id.member_avatar_iv)
        }
    }
}
