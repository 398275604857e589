/*
 * Shows a horizontal list of steal targets in one of three modes: steal groups, users who can be
 * stolen from, or users who have stolen from me. The IS_GROUP and STEAL_MY arguments choose the
 * mode, and group mode wins when both are set. loadData picks the matching ManorApi call, maps
 * each result into ManorStealItemBean rows and shows an empty-state text when nothing comes back.
 * Taps keep a single selected row and go on to an optional external listener. An RxBus event hides
 * the hand flag on the selected row once that owner can no longer be stolen from.
 */
package app.userprofile

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.request.ManorApi
import app.base.fragment.BaseListFragment
import app.events.ManorCannotStealEvent
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.ui.binding.LayoutStealItemListBinding
import com.hwangjr.rxbus.RxBus
import app.util4.showFragmentToast
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.BasePageBean
import cn.lannenia.maybe.my.adapter.StealMemberListAdapter
import cn.lannenia.maybe.my.model.bean.ManorStealGroupItem
import cn.lannenia.maybe.my.model.bean.ManorStealItemBean
import cn.lannenia.maybe.my.model.bean.ManorStealMemberItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread
import java.util.ArrayList

/**
 * 偷菜列表：可偷的家族、可偷的用户或偷过我的用户
 */

class StealListFragment(
) : BaseListFragment<ManorStealItemBean, DefaultViewHolder>() {

    override fun canLoadMore(): Boolean {
        return false
    }

    override fun isPullRefreshEnabled(): Boolean {
        return false
    }


    override fun getLayoutId(): Int {
        return 0
    }


    override fun createLayoutManager(): RecyclerView.LayoutManager {
        // Rows scroll horizontally, not vertically.
        return LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createAdapter(): BaseQuickAdapter<ManorStealItemBean, DefaultViewHolder> {
        var data = ArrayList<ManorStealItemBean>()

        // The list starts empty and is filled by setDataWithLoadMore when a response arrives.
        return StealMemberListAdapter(data)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // Single selection applies only to user modes. Group taps skip it but still reach the
        // external listener below.
        if (isGroup.not()) {
            val item = adapter.getItem(position) as ManorStealItemBean? ?: return
            // Stays at -1 when nothing was selected, so the range check below skips the extra
            // refresh.
            var lastSelected = -1
            dataList.forEachIndexed { index, manorStealMemberItem ->
                if (manorStealMemberItem.selected) {
                    manorStealMemberItem.selected = false
                    lastSelected = index
                }
            }

            if (lastSelected >= 0 && lastSelected < dataList.size) {
                // For example, with row 2 selected and row 4 tapped, row 2 is cleared and
                // refreshed here and row 4 is marked below. Tapping the selected row clears it and
                // then sets it again.
                notifyItemChangedWithPayload(lastSelected, "REFRESH_SELECTED")
            }
            item.selected = true
            notifyItemChangedWithPayload(position, "REFRESH_SELECTED")
        }

        itemClickListener?.invoke(adapter, view, position)
    }

    /**
     * Holds only the first listener set. Later calls to setItemClickListener are ignored.
     */
    private var itemClickListener: ((BaseQuickAdapter<*, *>, View, Int) -> Unit)? = null

    private var appCompatActivity: AppCompatActivity? = null

    private var isGroup = false
    private var isStealMy = false

    private lateinit var mBinding: LayoutStealItemListBinding

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The cast throws if the host activity is not an AppCompatActivity.
        appCompatActivity = activity as AppCompatActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent; the returned root becomes the fragment's view.
        mBinding = LayoutStealItemListBinding.inflate(inflater)

        return mBinding.root
    }

    fun hasItemClickListener(): Boolean {
        return itemClickListener != null
    }

    fun setItemClickListener(listener: (BaseQuickAdapter<*, *>, View, Int) -> Unit) {
        if (itemClickListener == null) {
            itemClickListener = listener
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        RxBus.get().unregister(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        RxBus.get().register(this)



        // Arguments must be read before refresh, because loadData branches on isGroup and
        // isStealMy.
        readArguments()

        refresh()
    }

    override fun onVisible() {
        super.onVisible()

        // Reloads every time the fragment becomes visible, so the list is current after the user
        // comes back.
        refresh()
    }


    fun readArguments() {
        // When there are no arguments, both flags keep their current values. A missing key reads
        // as false.
        arguments?.let {
            isGroup = it.getBoolean("IS_GROUP", false)
            isStealMy = it.getBoolean("STEAL_MY", false)
        }
    }

    override fun loadData(isLoadMore: Boolean, page: Int, isPullToRefreshing: Boolean) {

        if (isGroup) {
            presenter.loadStealGroups(page.toString(), object : DefaultObserver<BasePageBean<ManorStealGroupItem>?>() {
                override fun onNext(bean: BasePageBean<ManorStealGroupItem>?) {
                    super.onNext(bean)

                    // A null bean, null content or an empty list all lead to the empty state, with
                    // no further pages.
                    if (bean?.content == null || bean?.content?.isEmpty() == true) {
                        mBinding.emptyTv.text = "没有可偷菜的家族～"
                        mBinding.emptyTv.visibility = View.VISIBLE
                        setDataWithLoadMore(ArrayList<ManorStealItemBean>(), isLoadMore, false)

                    } else {
                        mBinding.emptyTv.visibility = View.GONE

                        // Group mode passes false for both load-more flags. Each group response
                        // therefore replaces the list, and paging stops whatever the server
                        // reports.
                        setDataWithLoadMore(bean?.content?.map {
                            ManorStealItemBean(it.group_cover, it.group_name, it.show_hand, false, 0L, it.group_id, null)
                        }, false, false)
                    }
                }

                override fun onError(error: ApiException?) {
                    super.onError(error)
                    // Lets the base list leave its loading state before the toast shows the server
                    // message, or the generic network error when there is none.
                    onRequestFailed()
                    var msg = error?.message ?: resources.getString(R.string.net_error)
                    this@StealListFragment.showFragmentToast(msg)
                }
            })
        } else if (isStealMy) {
            presenter.loadStealMemberRecords(page.toString(), object : DefaultObserver<BasePageBean<ManorStealMemberItem>?>() {
                override fun onNext(bean: BasePageBean<ManorStealMemberItem>?) {
                    super.onNext(bean)

                    if (bean?.content == null || bean?.content?.isEmpty() == true) {
                        mBinding.emptyTv.text = "你的庄园暂未被偷过～"
                        mBinding.emptyTv.visibility = View.VISIBLE
                        setDataWithLoadMore(ArrayList<ManorStealItemBean>(), isLoadMore, false)

                    } else {
                        mBinding.emptyTv.visibility = View.GONE
                        setDataWithLoadMore(bean?.content?.map {
                            ManorStealItemBean(it.avatar, it.nick_name, it.show_hand, false, it.uid, 0L, it.sex)
                        }, isLoadMore, bean?.has_next ?: false)
                    }
                }

                override fun onError(error: ApiException?) {
                    super.onError(error)
                    onRequestFailed()
                    var msg = error?.message ?: resources.getString(R.string.net_error)
                    this@StealListFragment.showFragmentToast(msg)
                }
            })
        } else {
            presenter.loadStealMembers(page.toString(), object : DefaultObserver<BasePageBean<ManorStealMemberItem>?>() {
                override fun onNext(bean: BasePageBean<ManorStealMemberItem>?) {
                    super.onNext(bean)

                    if (bean?.content == null || bean?.content?.isEmpty() == true) {
                        mBinding.emptyTv.text = "没有可偷用户～"
                        mBinding.emptyTv.visibility = View.VISIBLE
                        setDataWithLoadMore(ArrayList<ManorStealItemBean>(), isLoadMore, false)

                    } else {
                        mBinding.emptyTv.visibility = View.GONE
                        setDataWithLoadMore(bean?.content?.map {
                            ManorStealItemBean(it.avatar, it.nick_name, it.show_hand, false, it.uid, 0L, it.sex)
                        }, isLoadMore, bean?.has_next ?: false)
                    }
                }

                override fun onError(error: ApiException?) {
                    super.onError(error)
                    onRequestFailed()
                    var msg = error?.message ?: resources.getString(R.string.net_error)
                    this@StealListFragment.showFragmentToast(msg)
                }
            })
        }


    }

    /**
     * Created on first use, which is the first loadData call, using the fragment's context.
     */
    private val presenter: ManorApi by lazy {
        ManorApi(mContext)
    }

    fun setGroupMode(isGroup: Boolean) {
        // Switches mode and reloads at once. onViewCreated runs readArguments again, so the
        // arguments win when the view is recreated.
        this.isGroup = isGroup
        refresh()
    }


    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onStealStatusChangeEvent(cannotSteal: ManorCannotStealEvent) {
        // Only a row that is both selected and owned by the event's ownerUid is changed. Other
        // rows keep their hand flag.
        this.dataList.forEachIndexed { index, userItem ->
            if (userItem.selected) {
                if (cannotSteal.ownerUid == userItem.uid) {
                    userItem.show_hand = false
                    notifyItemChangedWithPayload(index, "REFRESH_STEAL")
                }
            }
        }
    }

}
