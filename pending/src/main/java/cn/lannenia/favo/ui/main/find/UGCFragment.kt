/*
 * Drives a list of user posts and keeps rows already on screen in step with follow, unfollow and
 * delete-post events from EventBus and with comment and image-viewer broadcasts sent through
 * LocalBroadcastManager. Taps on a post row are sent to dialogs, route navigation, praise requests
 * and statistics reports. Subclasses supply the feed type string, which picks the adapter mode and
 * tags reports, and they handle load-state changes. The view model is created in onCreate. The
 * receiver and the EventBus subscription are registered in onViewCreated and released in
 * onDestroyView, so both live only as long as the fragment's view.
 */
package cn.lannenia.favo.ui.main.find

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.dialog.manager.DialogManager
import cn.lannenia.common.statistics.ETADLayout
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.ugc.AuthorBean
import cn.lannenia.favo.bean.ugc.UGCComment
import cn.lannenia.favo.bean.ugc.UGCItem
import cn.lannenia.favo.dialog.BottomDialog
import cn.lannenia.favo.event.CloseImageEvent
import cn.lannenia.favo.ui.main.find.adapter.UGCAdapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener

import lib.util.ui.ToastUtil
import app.util2.JSONObjectBuilder
import lib.app.base.ImageScrollHelper
import lib.app.base.stats.StatisticsReporter
import lib.app.base.ui.ErrorView
import lib.app.base.ui.list.BaseListFragment
import lib.app.favo.account.UserSession
import lib.app.favo.dialog.DialogClickListener
import lib.app.favo.dialog.ShareDialog
import lib.app.favo.event.DeletePostEvent
import lib.app.favo.event.FollowEvent
import lib.app.favo.event.UnFollowEvent
import lib.app.favo.ui.main.ugc.UGCActions
import lib.app.favo.ui.main.ugc.UGCTopicFragment
import lib.app.favo.ui.main.ugc.UGCViewModel
import lib.app.favo.ui.main.state.LoadStateListener
import lib.app.favo.util.followAuthor
import lib.app.favo.util.showFollowDialog
import lib.app.favo.util.showUnfollowDialog
import lib.app.common.route.ChatArgsBuilder
import lib.app.common.route.Router
import lib.app.common.route.SchemeNavigator
import app.anim.EmptyErrorView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Rows are typed Any, so each handler checks for UGCItem before touching a row. Rows of other
 * kinds pass through untouched.
 */
abstract class UGCFragment : BaseListFragment<Any, DefaultViewHolder>(), OnItemChildClickListener, OnItemClickListener, LoadStateListener {

    /**
     * Set in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mUGCViewModel: UGCViewModel
    /**
     * Passed to UGCAdapter, written as "source" in report JSON, and compared with "square" to
     * decide whether follow taps are reported.
     */
    abstract fun fromUGCType(): String

    override fun createAdapter(): BaseQuickAdapter<Any, DefaultViewHolder> {
        return UGCAdapter(null, fromUGCType())
    }

    /**
     * Hands the LoadStateListener callback straight to the subclass hook unchanged.
     */
    override fun onLoadStateChanged(loaded: Boolean, code: Int, refresh: Boolean) {
        onStateUpdated(loaded, code, refresh)
    }

    abstract fun onStateUpdated(loaded: Boolean, code: Int, refresh: Boolean)

    override fun createEmptyView(): ErrorView {
        return EmptyErrorView.createDefault(mContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the instance survives configuration changes for as long as
        // the fragment does.
        mUGCViewModel = ViewModelProvider(this).get(UGCViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the registration in onViewCreated. context!! throws if the fragment is already
        // detached here.
        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(mBroadcastReceiver)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFollow(follow: FollowEvent) {
        // Scans every row rather than stopping at the first match, because several posts can share
        // an author and each of them must show the new state.
        mAdapter.data.forEachIndexed { index, any ->
            if (any is UGCItem && any.author != null && any.author!!.uid == follow.uid) {
                val info = follow.info
                // Only relation 1 is kept as 1, and every other value is stored as 2. For example,
                // info.relation 0 becomes 2. Both 1 and 2 later count as following in the follow
                // button handler.
                any.author!!.attention_relation = if (info.relation == 1) 1 else 2
                any.author!!.attention_time = -1
                notifyItemUpdated(index, "follow")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnFollow(unFollow: UnFollowEvent) {
        // Failed unfollows leave the rows unchanged.
        if (unFollow.success) {
            mAdapter.data.forEachIndexed { index, any ->
                if (any is UGCItem && any.author != null && any.author!!.uid == unFollow.uid) {
                    any.author!!.attention_relation = 0
                    notifyItemUpdated(index, "follow")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deletePost(deletePost: DeletePostEvent) {
        // Stops at the first post with a matching id, so at most one row is removed per event.
        data.withIndex().forEach {
            val item = it.value as? UGCItem
            if (item != null && item.id == deletePost.id) {
                if (it.index != -1) {
                    removeItem(it.index)
                }
                return
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The three action strings must match the cases in mBroadcastReceiver's when block.
        val filter = IntentFilter()
        filter.addAction("close_image_viewer")
        filter.addAction("send_comment")
        filter.addAction("delete_comment")
        LocalBroadcastManager.getInstance(context!!).registerReceiver(mBroadcastReceiver, filter)
        // Registered here rather than in onCreate so that unregistering in onDestroyView keeps the
        // calls paired. EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this)
        initRecyclerView()
        val rv = findRecyclerView()
        // Adds a listener that resumes image work once scrolling stops.
        rv?.addOnScrollListener(ScrollListener())
    }

    /**
     * Created once with the fragment, so the same instance is passed to both registerReceiver and
     * unregisterReceiver.
     */
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent?.let {
                when (intent.action) {
                    "close_image_viewer" -> {
                        // Waits 100 ms and then acts only if this fragment's view is visible on
                        // screen and its window has focus. When several feeds are alive, only the
                        // one in front moves its pager. The post id is matched against the event's
                        // timeMillis, and only rows that have a bound view holder are changed.
                        view?.postDelayed({
                            if (view?.getGlobalVisibleRect(Rect()) == true && view?.hasWindowFocus() == true) {
                                val eventData = intent.getParcelableExtra<CloseImageEvent>("object")
                                data.forEachIndexed { index, any ->
                                    if (any is UGCItem) {
                                        if (any.id == eventData!!.timeMillis) {
                                            recyclerView?.findViewHolderForAdapterPosition(index)?.itemView?.let {v ->
                                                val pager = v.findViewById<ViewPager>(R.id.vp_image_stage)
                                                pager?.setCurrentItem(eventData.position, false)
                                            }
                                        }
                                    }
                                }
                            }
                        }, 100)
                    }
                    "send_comment" -> {
                        // A missing ugc_id reads as 0, which is treated as invalid in the same way
                        // as a missing comment.
                        val ugcId = intent.getLongExtra("ugc_id", 0)
                        val content = intent.getParcelableExtra<UGCComment>("content")
                        if (ugcId == 0L || content == null) {
                            return
                        }
                        data.forEachIndexed { index, any ->
                            if (any is UGCItem) {
                                if (any.id == ugcId) {
                                    // Adds one to the count and puts the new comment at the front
                                    // of the list, creating the list if the post had none, before
                                    // refreshing the row's "discuss" part.
                                    any.comments_count += 1
                                    val comments = any.comments ?: ArrayList()
                                    comments.add(0, content)
                                    any.comments = comments
                                    notifyItemUpdated(index, "discuss")
                                }
                            }
                        }
                    }
                    "delete_comment" -> {
                        val ugcId = intent.getLongExtra("ugc_id", 0)
                        val content = intent.getParcelableExtra<UGCComment>("content")
                        if (ugcId == 0L || content == null) {
                            return
                        }
                        data.forEachIndexed { index, any ->
                            if (any is UGCItem) {
                                if (any.id == ugcId) {
                                    // The count never drops below zero, so a post already at 0 is
                                    // left as is. If the post has no comment list, the count is
                                    // still lowered but the row is not refreshed, and the loop
                                    // moves on to the next item.
                                    if (any.comments_count > 0) {
                                        any.comments_count -= 1
                                        val comments = any.comments ?: return@forEachIndexed
                                        comments.remove(content)
                                        notifyItemUpdated(index, "discuss")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun getListView(): View {
        // Throws if no RecyclerView is found.
        return findRecyclerView()!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled. Request 100 opens the publish screen with the
        // returned extras, and request 500 shows a "shared successfully" toast.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                Router.open("/me/publish", data?.extras)
            } else if (requestCode == 500) {
                ToastUtil.show(mContext, "已成功分享")
            }
        }
    }

    /**
     * For a feed type of "square" this yields {"source":"square"}. Callers may add further keys
     * before converting it to JSON.
     */
    fun buildSourceJson(): JSONObjectBuilder {
        return JSONObjectBuilder.build()
                .put("source", fromUGCType())
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Clicks on rows that are missing or are not UGCItem are ignored.
        val postItem = getItem(position)
        if (postItem != null) {
            val post = postItem as? UGCItem
            if (post != null) {
                handleChildClick(post, view, position)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        val item = getItem(position) ?: return
        val itemViewType = adapter.getItemViewType(position)
        // Only view types 1, 2 and 3 open the detail screen, with false as the last argument. The
        // discuss tap in handleChildClick passes true instead.
        if (itemViewType == 2 || itemViewType == 3 || itemViewType == 1) {
            val postItem = item as? UGCItem ?: return
            Router.open("/main/ugc_detail", ChatArgsBuilder.build(postItem, postItem.id, false))
            view.findViewById<ETADLayout?>(R.id.et_topic)?.reportClick()
        }
    }

    /**
     * Nested and not inner, so it holds no reference to the fragment. It calls
     * ImageScrollHelper.resume once the list comes to rest.
     */
    class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                ImageScrollHelper.resume(recyclerView)
            }
        }
    }

    open fun handleChildClick(postItem: UGCItem, view: View, position: Int) {
        when (view.id) {
            R.id.iv_close_post -> {
                val author = postItem.author
                // A post without an author is treated as someone else's, but the report and block
                // items still show.
                val isSelf = author != null && author.uid == UserSession.getUid()
                BottomDialog(mContext).apply {
                    if (isSelf) {
                        addItem(getString(R.string.str_ugc_post_delete)) {
                            UGCActions.deletePost(mUGCViewModel, this@UGCFragment, postItem)
                        }
                    }
                    if (!isSelf) {
                        addItem(getString(R.string.ugc_report)) {
                            UGCActions.reportPost(childFragmentManager, postItem)
                        }
                        // The block item is left out when friend_status is 1.
                        if (postItem.friend_status != 1) {
                            addItem(getString(R.string.ugc_black)) {
                                UGCActions.blockAuthor(this@UGCFragment, postItem)
                            }
                        }
                    }
                }.show()
            }
            R.id.tv_topic -> {
                // A post without a topic segment passes an empty schema.
                SchemeNavigator.open(postItem.topic_segment?.schema ?: "", null)
            }
            R.id.tv_discuss -> {
                Router.open("/main/ugc_detail", ChatArgsBuilder.build(postItem, postItem.id, true))
                StatisticsReporter.report(context, -42, 6, "", buildSourceJson().toJson().toString(), "")
            }
            R.id.tv_parise -> {
                // Posts with id 0 are skipped.
                if (postItem.id != 0L) {
                    val data = mUGCViewModel.praise(this@UGCFragment, postItem)
                    // The returned LiveData is observed with this fragment as owner. it.obj!!
                    // throws if a result arrives without an object.
                    data.observe(this@UGCFragment, Observer {
                        UGCActions.handlePraiseResult(this@UGCFragment, it.success, it.obj!!)
                    })
                    // The row is refreshed right away, without waiting for the praise result. The
                    // report uses praise_status as it stands after the praise call: 1 reports
                    // "like" and anything else reports "cancel".
                    notifyItemUpdated(position, "praise")
                    val fromSource = buildSourceJson()
                    fromSource.put("result", if (postItem.praise_status == 1) "like" else "cancel")
                    val json = fromSource.toJson()
                    StatisticsReporter.report(context, postItem.id, 6, "like", json.toString())
                }
            }
            R.id.tv_post_name, R.id.iv_author_photo -> {
                val authorBean = postItem.author ?: return
                // Does not open a profile for uid 0 or for the signed-in user.
                if (authorBean.uid != 0L && authorBean.uid != UserSession.getUid()) {
                    Router.open("/me/info", ChatArgsBuilder.build(authorBean.uid, ""))
                }
            }
            R.id.iv_add_attention -> {
                // Throws if the post has no author. Relations 1 and 2 mean already following.
                // Unfollow runs from the dialog's onCancel, and follow runs from its onConfirm.
                val author = postItem.author!!
                if (author.attention_relation == 1 ||
                        author.attention_relation == 2) {
                    context!!.showUnfollowDialog(object : DialogClickListener(){
                        override fun onCancel() {
                            handleFollowAuthor(author, false, view)
                        }
                    })
                } else {
                    context!!.showFollowDialog(object : DialogClickListener(){
                        override fun onConfirm() {
                            super.onConfirm()
                            handleFollowAuthor(author, true, view)
                        }
                    })
                }
                if (TextUtils.equals(fromUGCType(), "square")) {
                    StatisticsReporter.report(context, -22, 2)
                }
            }
            R.id.ll_topic_content -> {
                if (postItem.topic_segment == null) return
                // 跳转到话题详情
                if (javaClass != UGCTopicFragment::class.java) {
                    Router.open("/me/topic_detail", ChatArgsBuilder.build(postItem.topic_segment!!.id))
                }
            }
            R.id.iv_share -> {
                // The post is handed to ShareDialog under the "object" key.
                DialogManager.showDialog(activity, ShareDialog::class.java, bundleOf("object" to postItem))
            }
        }
    }

    private fun handleFollowAuthor(author: AuthorBean, isFollow: Boolean, view: View) {
        // activity!! throws if the fragment is no longer attached to an activity.
        followAuthor(this, activity!!, this, author.uid, isFollow, view)
    }

}
