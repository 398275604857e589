/*
 * Shows a list of share targets for a room and lets the user invite each one. The host puts the
 * room id and tab name into the arguments through the constructor and pushes the rows in with
 * setShareItems. onViewCreated logs a view event and hands those rows to the list. Tapping a row's
 * invite button logs a click event and calls LantaRenApi.inviteUserToRoom; the reply becomes a
 * toast and, on success, a new label on the button.
 */
package app.lantaren.manager

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ads.api.StatusView
import app.anim.EmptyErrorView
import app.base.fragment.BaseListFragment
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.util2.JsonBuilder
import app.log.Logger
import app.tracking.EventTracker
import app.util4.showFragmentToast
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.R
import cn.lannenia.maybe.message.voiceroom.adapter.LantaRenShareAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * The list is pushed in through setShareItems rather than loaded from the network; loadData only
 * logs.
 */
class LantaRenShareFragment() : BaseListFragment<VoiceRoomShareBean, DefaultViewHolder>() {

    // The room and the tab are kept in the arguments, so a page the system re-creates with its
    // panel invites to the same room.
    private val lantaRenId by lazy { requireArguments().getLong("lanta_ren_id") }
    private val tabName by lazy { requireArguments().getString("tab_name").orEmpty() }

    constructor(context: Context, lantaRenId: Long, tabName: String) : this() {
        arguments = Bundle().apply {
            putLong("lanta_ren_id", lantaRenId)
            putString("tab_name", tabName)
        }
    }

    /**
     * setShareItems only replaces this list. The list reaches the adapter when onViewCreated runs,
     * so this fragment's code does not show rows that are set after that point.
     */
    private var shareItems: List<VoiceRoomShareBean> = ArrayList()

    /**
     * The API object is built on first access through api, using the fragment's context at that
     * moment, and is reused afterwards.
     */
    private val apiLazy = lazy {
        LantaRenApi(context)
    }

    override fun createAdapter(): BaseQuickAdapter<VoiceRoomShareBean, DefaultViewHolder> {
        // The adapter starts empty; its rows are supplied in onViewCreated.
        return LantaRenShareAdapter(ArrayList())
    }

    override fun createStatusView(): StatusView {
        return EmptyErrorView.create(context, "暂无可分享的用户")
    }

    override fun loadData(isRefresh: Boolean, page: Int, isLoadMore: Boolean) {
        Logger.log("shareFragment$tabName")
    }

    fun setShareItems(shareItems: List<VoiceRoomShareBean>) {
        this.shareItems = shareItems
    }

    /**
     * Pull-to-refresh is turned off, in line with a loadData that fetches nothing.
     */
    override fun isPullRefreshEnabled() = false

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // The cast assumes every row is a VoiceRoomShareBean.
        val item = getRawItem(position) as VoiceRoomShareBean
        when (view?.id) {
            R.id.tv_invite -> {
                EventTracker.logClick(context, -2201, 13, JsonBuilder.create().apply {
                    put("type", tabName)
                    // user is "1" for a row whose chat room id is above zero and "2" otherwise.
                    put("user", if (item.chatRoomId > 0) "1" else "2")
                }.build().toString())
                // Both ids of the row are passed, and LantaRenApi omits whichever one is zero or
                // below.
                api.inviteUserToRoom(lantaRenId, item.uid, item.chatRoomId, object : DefaultObserver<String>() {
                    override fun onError(e: ApiException?) {
                        // If the exception has no message, the generic network-error string is
                        // shown instead.
                        showFragmentToast(e?.message ?: getString(R.string.net_error))
                    }

                    override fun onNext(value: String) {
                        showFragmentToast("邀请成功")
                        // Only the clicked view's text changes; the row's data is left as it is.
                        if (view is TextView) {
                            view.text = "已邀请"
                        }
                    }
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventTracker.logView(context, -220, 13, JsonBuilder.create().apply {
            put("type", tabName)
        }.build().toString())
        // Hands over whatever setShareItems stored before this point, or the empty list if it was
        // never called.
        setDataWithLoadMore(shareItems, false, false)
    }
    val api: LantaRenApi get() = apiLazy.value
}
