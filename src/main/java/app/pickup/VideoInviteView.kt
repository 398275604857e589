/*
 * Drives the video-invite entrance inside a host layout, switching between an avatar-and-count
 * state and a no-invite image. bind applies a VideoInviteEntranceBean and wires the click
 * handlers. setInviteVisible picks the state through showInvites or showNoInvites and records it
 * in hasInvites. User actions are reported through VideoInviteCallback, and the invite list dialog
 * is created lazily on first use.
 */
package app.pickup

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.tracking.EventTracker
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.VideoInviteEntranceBean
import cn.lannenia.maybe.bean.VideoInviteUserBean
import cn.lannenia.maybe.dialog.VideoAndAudioInviteListDialog

class VideoInviteView(
    val rootView: View,
    private val showVideoListListener: VideoInviteCallback
) {
    /**
     * Holds the last value passed to setInviteVisible. It is set after the views are updated.
     */
    var hasInvites = false

    /**
     * Unlike the nullable views below, this container is assumed to be present in the layout,
     * because it is dereferenced without a null check.
     */
    private val containerLayout =
        rootView.findViewById<ConstraintLayout>(R.id.cs_video_invite_container)
    private val countView: TextView? = rootView.findViewById(R.id.tv_video_invite_count)
    private val avatarView: NetImageView? = rootView.findViewById(R.id.iv_video_invite_avatar)
    private val closeView: ImageView? = rootView.findViewById(R.id.iv_video_invite_close)
    private val noInviteView: ImageView? = rootView.findViewById(R.id.iv_no_invite_video)

    private val csVideoInvite: ConstraintLayout? =
        rootView.findViewById(R.id.cs_video_invite)

    /**
     * Created on first access with the root view's context and reused for every later list.
     */
    val dialog: VideoAndAudioInviteListDialog by lazy {
        VideoAndAudioInviteListDialog(rootView.context)
    }

    fun showNoInvites() {
        // The tracking event fires only when the container goes from hidden to visible, so
        // repeated calls log nothing more.
        if (containerLayout.visibility != View.VISIBLE) {
            containerLayout.visibility = View.VISIBLE
            EventTracker.logEvent(rootView.context, -113, 4)
        }
        csVideoInvite?.visibility = View.GONE
        countView?.visibility = View.GONE
        noInviteView?.visibility = View.VISIBLE
    }

    fun showInvites() {
        if (containerLayout.visibility != View.VISIBLE) {
            containerLayout.visibility = View.VISIBLE
            EventTracker.logEvent(rootView.context, -113, 4)
        }
        csVideoInvite?.visibility = View.VISIBLE
        countView?.visibility = View.VISIBLE
        noInviteView?.visibility = View.GONE
    }

    fun setInviteVisible(show: Boolean) {
        if (show) {
            countView?.visibility = View.VISIBLE
            showInvites()
        } else {
            countView?.visibility = View.GONE
            showNoInvites()
        }
        hasInvites = show
    }

    fun showAllInvites() {
        showVideoListListener.onAllInvitesClicked()
    }

    /**
     * Passes each selection from the dialog straight to the callback as a uid and text pair.
     */
    fun showInviteUsers(list: List<VideoInviteUserBean>?) {
        dialog.showInviteList(list) { uid, text ->
            showVideoListListener.onInviteSelected(uid, text)
        }
    }

    @SuppressLint("SetTextI18n")
    fun bind(videoInviteEntranceBean: VideoInviteEntranceBean) {
        // A count of 3 shows the invite state with the text "3". A count of zero or less shows the
        // no-invite image, and the old count text is left unchanged.
        if (videoInviteEntranceBean.count > 0) {
            setInviteVisible(true)
            countView?.text = videoInviteEntranceBean.count.toString()
        } else {
            setInviteVisible(false)
        }
        avatarView?.loadSquare(videoInviteEntranceBean.avatar, R.drawable.icon_avatar_default)
        // Close switches the view to the no-invite state without hiding the container, then
        // notifies the callback.
        closeView?.setOnClickListener {
            hideEntrance()
            showVideoListListener.onCloseClicked()
        }
        noInviteView?.setOnClickListener {
            showVideoListListener.onEntranceClicked()
        }
        csVideoInvite?.setOnClickListener {
            showVideoListListener.onEntranceClicked()
        }
    }

    private fun hideEntrance() {
        setInviteVisible(false)
    }

    /**
     * Implemented by the host to receive the entrance, selection, list and close actions.
     */
    interface VideoInviteCallback {
        fun onEntranceClicked()
        fun onInviteSelected(uid: Long, text: String)
        fun onAllInvitesClicked()
        fun onCloseClicked()
    }
}
