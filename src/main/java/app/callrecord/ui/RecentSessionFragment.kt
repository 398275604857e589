package app.callrecord.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.api.StatusView
import app.ads.api.ValueCallback
import app.anim.EmptyErrorView
import app.base.fragment.BaseListFragment
import app.chat.ChatListItem
import app.chat.session.MessageUtils
import app.chat2.RecentSessionManager
import app.dialog.InputRoomPasswordDialog
import app.events.FemaleNewSessionPayload
import app.events.ThreeListPayload
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.tracking.EventTracker
import app.util2.JsonBuilder
import app.log.Logger
import app.util2.UiUtils
import app.util4.showFragmentToast
import app.lantaren.manager.LantaRenApi
import app.lantaren.manager.LantaRenMiniEntryManager
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.LantaRenCombineInfo
import cn.lannenia.maybe.message.adapter.RecentContactMultipleAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import im.model.FlagPair
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * List of recent sessions; data arrives by EventBus rather than a direct load, since loadData only
 * posts a request flag and the list is filled when a ThreeListPayload comes back.
 */
class RecentSessionFragment : BaseListFragment<Any, DefaultViewHolder>() {
    private var countListener: ValueCallback<Int>? = null

    /**
     * 新会话第一次打开标记
     */
    private var firstShow = true
    /**
     * Int.MAX_VALUE means no new session is known; the stored index only ever moves lower until
     * that row is clicked.
     */
    private var firstNewPosition = Int.MAX_VALUE
    private var cache: HashMap<*, *>? = null

    override fun createAdapter(): BaseQuickAdapter<Any, DefaultViewHolder> = RecentContactMultipleAdapter(null, "NEW_SESSION")

    override fun createStatusView(): StatusView {
        return EmptyErrorView.create(context, "暂无新招呼")
    }

    override fun createScrollListener(): RecyclerView.OnScrollListener {
        return ScrollListener()
    }

    private fun findFirstNewSessionIndex(): Int {
        val dataList = dataList
        if (dataList != null) {
            for (i in dataList.indices) {
                val item = dataList[i]
                if (item is ChatListItem) {
                    // A new session is a type-1 selectable message whose status is above zero.
                    if (1 == item.itemType && item.isSelectable && item.status > 0) return i
                }
            }
        }
        // Same sentinel as firstNewPosition, so callers compare against Int.MAX_VALUE for "none
        // found".
        return Int.MAX_VALUE
    }

    fun scrollToFirstNewSession() {
        try {
            val index = findFirstNewSessionIndex()
            if (Int.MAX_VALUE == index) return
            // Keeps the smallest index seen, so a later search that finds a higher row does not
            // move the scroll target down.
            if (index < firstNewPosition) firstNewPosition = index
            (recyclerView?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(firstNewPosition, 0)
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        clearCache()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ThreeListPayload?) {
        // A null event is ignored; a payload with a null third list counts as a failed request but
        // still reports a count of zero.
        event?.apply {
            val sessions = third
            if (null == sessions) {
                onRequestFailed()
            } else {
                // The list is copied so later edits in onEvent(FemaleNewSessionPayload) do not change the
                // payload's own list.
                setDataWithLoadMore(ArrayList<Any>(sessions), false, RecentSessionManager.getInstance().hasMore)
                UiUtils.adjustGroupDelayed(getRecyclerView(), true)
            }
            countListener?.accept(sessions?.size ?: 0)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        val raw = getRawItem(position)
        when (view.id) {
            // Ad rows report their click first, then go through the normal item click.
            R.id.ad_layout -> {
                if (view is ETADLayout) view.reportClickEvent()
                onItemClick(adapter, view, position)
            }
            R.id.avatar_view -> {
                if (raw !is ChatListItem) return
                val msg = raw
                // Only when the user is in a voice room does the avatar open that room; otherwise
                // the tap acts like a row tap.
                if (msg.isInLantaRen) {
                    EventTracker.logEvent(mContext, "xx_head")
                    val jsonBuilder = JsonBuilder.create()
                    jsonBuilder.put("uid", "" + msg.uid)
                    EventTracker.logClickEvent(mContext, -1003, 5, jsonBuilder.json.toString())
                    val lantaRenApi = LantaRenApi(mContext)
                    lantaRenApi.checkRoomPassword(msg.sequence, "", object : DefaultObserver<LantaRenCombineInfo?>() {
                        override fun onNext(lantaRenCombineInfo: LantaRenCombineInfo?) {
                            super.onNext(lantaRenCombineInfo)
                            AppRouter.openLantaRen(lantaRenCombineInfo, 0, object : AppRouter.NavigationGuard {
                                override fun shouldBlock(): Boolean {
                                    return try {
                                        if (mContext !is Activity) return false
                                        // Returns false when the context is not an Activity or the
                                        // manager is null; any exception also returns false.
                                        LantaRenMiniEntryManager.getInstance()?.checkRoomSwitch((mContext as Activity),
                                            lantaRenCombineInfo!!.voice_room!!.voice_room_id) ?: false
                                    } catch (e: Exception) {
                                        Logger.error(e.message)
                                        false
                                    }
                                }
                            })
                        }

                        override fun onError(e: ApiException) {
                            super.onError(e)
                            // Code 5150 asks for a room password, so a dialog is shown in place of
                            // an error toast.
                            if (e.code == 5150) {
                                InputRoomPasswordDialog(mContext).showOrJoin(msg.sequence)
                            } else {
                                this@RecentSessionFragment.showFragmentToast(e.message ?: getString(R.string.server_error))
                            }
                        }
                    })
                } else onItemClick(adapter, view, position)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        // Only ChatListItem rows are handled here; any other item type counts as no item.
        val item = this.adapter.getItem(position) as? ChatListItem
        if (null != item) {
            if (1 == item.itemType) {
                AppRouter.openSingleChat(item.name as String?, item.avatar as String?, item.contactId, item.uid, "NEW_SESSION_LIST")
                // Clearing the target after the first new session is opened lets the next scroll
                // find the next one.
                if (position == firstNewPosition) {
                    firstNewPosition = Int.MAX_VALUE
                }
            }
            // Opening an item that had status above zero changes the unread total, so the count is
            // broadcast.
            if (item.status > 0) {
                MessageUtils.broadcastUnreadCountChange()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // Redraws only once, the first time the page becomes visible to the user.
        if (firstShow && isVisible && isVisibleToUser) {
            firstShow = false
            notifyDataChanged()
        }
    }

    fun setCountListener(countListener: ValueCallback<Int>?) {
        this.countListener = countListener
    }

    override fun loadData(isRefresh: Boolean, direction: Int, async: Boolean) {
        // The true flag plus the refresh flag ask the session manager to load; results return
        // through onEvent(ThreeListPayload).
        EventBus.getDefault().post(FlagPair(true, isRefresh))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(payload: FemaleNewSessionPayload?) {
        val item = payload?.item ?: return
        try {
            val list = dataList ?: return
            val index = list.indexOf(item)
            // A known item moves to the top only when its status rose; otherwise it is replaced in
            // place. The count listener fires only for new items, as the size is unchanged
            // otherwise.
            if (index >= 0) {
                val oldItem = list[index]
                if (oldItem is ChatListItem && oldItem.status < item.status) {
                    removeItem(index)
                    list.add(0, item)
                    notifyItemInsertedAt(0)
                } else {
                    list.removeAt(index)
                    list.add(index, item)
                    notifyItemChangedAt(index)
                }
            } else {
                list.add(0, item)
                notifyItemInsertedAt(0)
                countListener?.accept(list.size)
            }
        } catch (e: Exception) {
            Logger.error(e.message)
        }
    }

    fun clearCache() {
        if (cache != null) cache!!.clear()
    }

    private class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Group positions are adjusted only after scrolling stops, not on every frame.
            if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                UiUtils.adjustGroupDelayed(recyclerView, false)
            }
        }
    }
}
