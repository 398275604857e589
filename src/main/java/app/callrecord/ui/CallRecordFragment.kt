/*
 * Shows the call record list as an MVP list fragment, with CallRecordPresenter fetching pages and
 * calling back through SessionListView. The base class drives paging through loadData, results
 * arrive in showSessions and failures in onLoadFailed. Tapping a row's child views either opens a
 * one-to-one chat with the other user or logs a tracking event and then starts an audio or video
 * call through AvChatManager. Row groups are readjusted after data lands and again whenever
 * scrolling settles.
 */
package app.callrecord.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.ads.api.StatusView
import app.anim.EmptyErrorView
import app.avchat.AvChatManager
import app.callrecord.bean.AVChatRecordBean
import app.callrecord.presenter.CallRecordPresenter
import app.mvp.base.BaseMvpListFragment
import app.router.AppRouter
import app.tracking.EventTracker
import app.util2.JSONObjectBuilder
import app.util2.UiUtils
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.favo.R
import cn.lannenia.maybe.message.main.adapter.AVChatRecordAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import recent.session.contract.SessionListView

class CallRecordFragment :
    BaseMvpListFragment<CallRecordPresenter, SessionListView, AVChatRecordBean, BaseViewHolder>(),
    SessionListView {

    /**
     * Created on first access, and it is only accessed when a call button is tapped.
     */
    private val avChatManager: AvChatManager by lazy {
        AvChatManager(context, this)
    }

    override fun getPresenterClass(): Class<CallRecordPresenter> = CallRecordPresenter::class.java

    override fun getModelClass(): Class<SessionListView> = SessionListView::class.java

    public override fun createAdapter(): BaseQuickAdapter<AVChatRecordBean, BaseViewHolder> {
        return AVChatRecordAdapter()
    }

    public override fun createStatusView(): StatusView {
        return EmptyErrorView.createEmpty(context, getString(R.string.empty_call_record))
    }

    override fun createScrollListener(): RecyclerView.OnScrollListener? {
        return CallRecordScrollListener()
    }

    /**
     * isError is ignored; the page and the refresh flag go straight to the presenter.
     */
    public override fun loadData(isRefresh: Boolean, page: Int, isError: Boolean) {
        presenter.getListData(page, isRefresh)
    }

    override fun showSessions(content: List<AVChatRecordBean>, isRefresh: Boolean, hasNext: Boolean) {
        setDataWithLoadMore(content, isRefresh, hasNext)
        // Passes true here, while the scroll listener passes false, so the two paths request
        // different adjustment modes.
        UiUtils.adjustGroupDelayed(recyclerView, true)
    }

    override fun refreshSessions() = refresh()

    override fun onLoadFailed() {
        onRequestFailed()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // Returns early when the position has no item.
        val bean: AVChatRecordBean = getItemAt(position) ?: return
        if (view is ETADLayout) {
            (view as? ETADLayout)?.reportClickEvent()
        }
        when (view.id) {
            // Opens a chat only when user_info is present; its im_account may still be null, which
            // passes a null accid.
            R.id.ad_layout -> {
                val userInfo = bean.user_info
                if (userInfo != null) {
                    AppRouter.openSingleChat(
                        userInfo.nick_name,
                        userInfo.avatar,
                        userInfo.im_account?.accid,
                        userInfo.uid,
                        "AV_CHAT_RECORD_LIST"
                    )
                }
            }
            // A missing user_info puts a null uid in the event and gives the call uid 0.
            R.id.chat_type_img -> {
                EventTracker.trackEvent(
                    activity,
                    -10022L, 5,
                    JSONObjectBuilder.build()
                        .put("uid", bean.user_info?.uid)
                        .put("type", if (bean.isVideo) "video" else "audio")
                        .create().toString()
                )
                // Both the source tag and the video flag follow isVideo, so a record with
                // call_type VIDEO redials as video and anything else, including null, redials as
                // audio.
                avChatManager.startCall(
                    activity as AppCompatActivity,
                    bean.user_info?.uid ?: 0,
                    if (bean.isVideo) "RECORD_LIST_VIDEO" else "RECORD_LIST_AUDIO",
                    bean.isVideo
                )
            }
            else -> Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requests the first page with refresh false as soon as the view exists, separately from
        // loadData.
        presenter.getListData(1, false)
    }

    /**
     * Nested rather than inner, so it holds no reference to the fragment.
     */
    class CallRecordScrollListener :  RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Rows are adjusted only once scrolling has stopped.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                UiUtils.adjustGroupDelayed(recyclerView, false)
            }
        }
    }
}
