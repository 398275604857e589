/*
 * Shows a bottom-anchored list of users who sent a video or audio invitation. Callers use
 * showInviteList, which calls show() and then does one of two things. With no items it shows the
 * empty view and sets the content height to maxHeight. Otherwise it loads the adapter, wires the
 * row clicks and resizes the content after layout. Tapping a row opens a profile route, and
 * tapping its action icon passes the uid and type to the caller's listener. Showing the dialog and
 * each click are reported to EventTracker.
 */
package cn.lannenia.maybe.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BaseWindowDialog
import app.router.AppRouter
import app.tracking.EventTracker
import app.util4.dp2px
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.R as MaybeR
import cn.lannenia.maybe.bean.VideoInviteUserBean
import cn.lannenia.maybe.view.EmptyView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.bundle.BundleFactory
import com.gyf.immersionbar.ImmersionBar

class VideoAndAudioInviteListDialog(context: Context) : BaseWindowDialog(context, R.style.dialog_bottom_anim) {

    /**
     * Upper limit for the content height in the post-layout sizing: cachedDeviceType minus 80dp.
     */
    private val contentWidth = MainApplication.getAppContext().cachedDeviceType - 80.dp2px()
    /**
     * Half of cachedDeviceType, used as the lowest content height and as the empty-state height.
     */
    private val maxHeight = MainApplication.getAppContext().cachedDeviceType / 2
    private val titleMargin = 15.dp2px()
    /**
     * Starts with an empty list; setNewData replaces its contents on each showInviteList call.
     */
    private val adapter by lazy {
        InviteListAdapter(ArrayList())
    }

    init {
        // The window fills the screen and sits at the bottom, so csContent's own height decides
        // how much is visible.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_video_invite_list)
        setCancelable(true)
        // ImmersionBar needs an Activity, so the status bar font is left unchanged for other
        // contexts.
        if (mContext is Activity) {
            val immersionBar = ImmersionBar.with(mContext as Activity, this)
            immersionBar.statusBarDarkFont(true, 0f)
            immersionBar.init()
        }
        findViewById<ImageView>(MaybeR.id.ivClose).setOnClickListener {
            // Sets the window back to full size just before dismissing it.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            dismiss()
        }

        findViewById<RecyclerView>(MaybeR.id.recyclerview).apply {
            layoutManager = LinearLayoutManager(this@VideoAndAudioInviteListDialog.mContext)
            adapter = this@VideoAndAudioInviteListDialog.adapter
        }

        // Records a show event every time the dialog is shown, not only the first time.
        setOnShowListener {
            EventTracker.trackShow(mContext, -120, 4)
        }
    }

    fun showInviteList(list: List<VideoInviteUserBean>?, chatListener: (Long, String) -> Unit) {
        // show() comes first so the views set up in onCreate exist before the lookups below.
        show()
        // A null list is treated the same as an empty one, and the adapter keeps its previous
        // data.
        if (list.isNullOrEmpty()) {
            findViewById<EmptyView>(MaybeR.id.emptyView).showEmpty()
            findViewById<ConstraintLayout>(MaybeR.id.csContent).apply {
                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                layoutParams.height = maxHeight
                setLayoutParams(layoutParams)
            }

        } else {
            findViewById<EmptyView>(MaybeR.id.emptyView).hide()
            adapter.setNewData(list)
            // The listener is replaced on each call, so clicks always use the latest chatListener.
            adapter.setOnItemChildClickListener { adp, view, position ->
                val item = adp.getItem(position) as VideoInviteUserBean
                when (view.id) {
                    R.id.cs_root -> {
                        EventTracker.trackClick(mContext, -122, 4)
                        AppRouter.navigateRoute("/me/info", BundleFactory.createWithUid(item.uid))
                    }
                    R.id.iv_action -> {
                        EventTracker.trackClick(mContext, -121, 4)
                        chatListener(item.uid, item.type.orEmpty())
                    }

                }
            }

            // Once laid out, size the content to fit the list, bounded below by maxHeight and above by contentWidth
            findViewById<RecyclerView>(MaybeR.id.recyclerview).post {
                // Title height plus margin plus the list's laid-out height, read inside post so
                // the heights are already measured.
                val setHeight = findViewById<TextView>(MaybeR.id.tvTitle).height + titleMargin + findViewById<RecyclerView>(MaybeR.id.recyclerview).height
                val csContent = findViewById<ConstraintLayout>(MaybeR.id.csContent)
                (csContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // For example, with contentWidth 1000 and maxHeight 700: setHeight 1200 gives
                    // 1000, 800 stays 800, and 500 is raised to 700.
                    if (contentWidth < setHeight) {
                        height = contentWidth
                    } else if (setHeight > maxHeight) {
                        height = setHeight
                    } else {
                        height = maxHeight
                    }
                }
                // Assigning layoutParams again makes the new height take effect.
                findViewById<ConstraintLayout>(MaybeR.id.csContent).layoutParams = csContent.layoutParams
            }
        }

    }

    /**
     * Binds each invite to a row and registers the child views whose clicks reach the dialog's
     * listener.
     */
    inner class InviteListAdapter(data: List<VideoInviteUserBean>) : BaseQuickAdapter<VideoInviteUserBean, DefaultViewHolder>(R.layout.item_video_invite, data) {

        @SuppressLint("SetTextI18n")
        override fun convert(helper: DefaultViewHolder, item: VideoInviteUserBean?) {
            val ivAvatar = helper.getView<NetImageView>(R.id.iv_avatar)
            val tvNickname = helper.getView<TextView>(R.id.tv_name)
            val tvAge = helper.getView<TextView>(R.id.tv_age)
            val tvCity = helper.getView<TextView>(R.id.tv_city)
            val tvMsg = helper.getView<TextView>(R.id.tv_message)
            val tvOnlineState = helper.getView<TextView>(R.id.tv_online_status)
            val ivAction = helper.getView<ImageView>(R.id.iv_action)
            // A null item leaves the row's views as they were, but the click ids are still
            // registered.
            item?.run {
                ivAvatar.loadDefault(avatar)
                tvNickname.text = nick
                // A non-positive age shows a fixed fallback text instead.
                tvAge.text = if (age > 0) "${age}岁" else "22岁"

                if (address.isNullOrBlank()) {
                    tvCity.visibility = View.GONE
                } else {
                    tvCity.visibility = View.VISIBLE
                    tvCity.text = address
                }

                if (isOnline()) {
                    tvOnlineState.text = "在线"
                    tvOnlineState.visibility = View.VISIBLE
                } else {
                    tvOnlineState.visibility = View.GONE
                }

                // A null invite_content is replaced with a default line, and either text is
                // wrapped in curly quotes.
                tvMsg.text = "“${invite_content ?: "和我来一场浪漫的约会吧~"}”"

                // Audio is checked first, so an item reporting both audio and video gets the audio
                // icon.
                if (isAudio()) {
                    ivAction.visibility = View.VISIBLE
                    ivAction.setImageResource(R.drawable.icon_date_audio)
                } else if (isVideo()) {
                    ivAction.visibility = View.VISIBLE
                    ivAction.setImageResource(R.drawable.icon_date_video)
                } else {
                    ivAction.visibility = View.GONE
                }
            }
            // Both ids must be registered here, or setOnItemChildClickListener never receives
            // their clicks.
            helper.addOnClickListener(R.id.cs_root, R.id.iv_action)
        }

    }
}
