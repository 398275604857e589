/*
 * Lists game activity messages in pages of 20 and fetches them straight from the API, with no
 * presenter in between. The base list fragment calls loadData, which builds the params and
 * subscribes bound to this fragment. Content and has_next go to setDataWithLoadMore; errors go to
 * onRequestFailed. Each row shows an optional time, a title, icons and highlighted message text.
 * It also has up to two action buttons, each shown only when its scheme is set; tapping one logs
 * an event and routes that scheme.
 */
package app.callrecord.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.ads.api.StatusView
import app.anim.EmptyErrorView
import app.base.fragment.BaseListFragment
import app.core.time.DateUtils
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.SchemeRouter
import app.tracking.EventTracker
import app.util2.JSONObjectBuilder
import app.util2.UiUtils
import app.util4.firstNonEmpty
import app.util4.logClickEventFrameId
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.BasePageBean
import cn.lannenia.maybe.bean.GameMessage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class GameMessageFragment : BaseListFragment<GameMessage, BaseViewHolder>() {

    private var messageAdapter: MessageAdapter? = null

    override fun createAdapter(): BaseQuickAdapter<GameMessage, BaseViewHolder> {
        return MessageAdapter().also {
            this.messageAdapter = it
        }
    }

    override fun createStatusView(): StatusView {
        return EmptyErrorView.createEmptyAboutMessage(context)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Starts the first load before the base class's onActivityCreated runs.
        refresh()
        super.onActivityCreated(savedInstanceState)
    }

    override fun loadData(isRefresh: Boolean, page: Int, isError: Boolean) {
        loadMessages(page, isRefresh)
    }

    @SuppressLint("DefaultLocale")
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemChildClick(adapter, view, position)
        // Ignores positions whose item is missing or is not a GameMessage.
        val item = adapter.getItem(position) as? GameMessage ?: return
        when (view.id) {
            // These two ids are the only child clicks registered in convert, and each is
            // registered only when its scheme is non-empty.
            R.id.find_tv -> {
                logClickEventFrameId(-12502, 5)
                SchemeRouter.handleScheme(item.game_home_scheme)
            }
            R.id.action_tv -> {
                // jump_to is lowercased, and an empty string is given to firstNonEmpty as the
                // fallback when it is null.
                logClickEventFrameId(
                    -12503,
                    5,
                    JSONObjectBuilder.build()
                        .put("jump_to", firstNonEmpty(item.jump_to?.lowercase(), ""))
                        .create().toString()
                )
                SchemeRouter.handleScheme(item.gather_scheme)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
    }

    private fun loadMessages(page: Int, isRefresh: Boolean) {
        val params = CommonParams.CommonParamsBuilder()
            .apply {
                // The page size is fixed at 20 and no cursor is sent, so paging relies on the page
                // number alone.
                put("size", 20)
                put("page", page)
            }
            .build(mContext)

        LifecycleBinder.subscribeWithProvider(this, ApiClient.instance.request(
            ApiEndpoints.qyGameDynamicsListUrl, params,
            ResponseTypeToken<BasePageBean<GameMessage>>(BasePageBean::class.java, GameMessage::class.java)
        ), object : DefaultObserver<BasePageBean<GameMessage>>() {
            override fun onNext(v: BasePageBean<GameMessage>) {
                setDataWithLoadMore(v.content, isRefresh, v.has_next)
            }

            override fun onError(e: ApiException) {
                onRequestFailed()
            }
        })
    }

    /**
     * Nested, so it holds no fragment reference; it uses the base adapter's mContext for tracking
     * and for text styling.
     */
    class MessageAdapter : BaseQuickAdapter<GameMessage, BaseViewHolder>(R.layout.item_game_message) {

        override fun convert(helper: BaseViewHolder, item: GameMessage) {
            // Fires a view event on every bind, so a recycled row scrolled back into view is
            // counted again.
            EventTracker.trackView(mContext, -12501, 5)
            val tvTime = helper.getView<TextView>(R.id.tv_time)
            // A null event_time falls back to 0 and, like any other non-positive value, hides the
            // time view instead of formatting it.
            if (firstNonEmpty(item.event_time, 0L)!! > 0) {
                tvTime.visibility = View.VISIBLE
                tvTime.text = DateUtils.formatTime(firstNonEmpty(item.event_time, 0L)!!, "yyyy-MM-dd HH:mm")
            } else {
                tvTime.visibility = View.GONE
            }

            helper.getView<TextView>(R.id.tv_message)
                .text = UiUtils.highlightBean(mContext, item.message, R.color.color_333333)
            helper.getView<NetImageView>(R.id.iv_icon).loadImage(item.item_icon_url, R.drawable.icon_game_message)
            helper.getView<NetImageView>(R.id.image_iv).loadDefault(item.dynamic_icon)

            helper.setText(R.id.tv_title, item.item_title)

            if (item.gather_scheme.isNullOrEmpty()) {
                // setGone with false hides the button and no click listener is added, so
                // onItemChildClick never receives action_tv for this row.
                helper.setGone(R.id.action_tv, false)
            } else {
                helper.setVisible(R.id.action_tv, true)
                    .setText(R.id.action_tv, firstNonEmpty(item.gather_title, "去收获"))
                    .addOnClickListener(R.id.action_tv)
            }

            // Same rule as the action button: the button is hidden when there is no scheme, and
            // otherwise it is labeled from game_home_title with a fixed fallback and registered
            // for child clicks.
            if (item.game_home_scheme.isNullOrEmpty()) {
                helper.setGone(R.id.find_tv, false)
            } else {
                helper.setVisible(R.id.find_tv, true)
                    .setText(R.id.find_tv, firstNonEmpty(item.game_home_title, "去找TA"))
                    .addOnClickListener(R.id.find_tv)
            }
        }
    }
}
