/*
 * Lists online users with a nickname, an optional tags line and a visual. A user with no media
 * shows the plain avatar. Image media shows its frame, loaded by bindMedia, which uses the image
 * view's tag to skip reloading the same media. Video media shows its frame image and hands off to
 * playVideo, which inflates a fresh video view into the row's frame container and replaces
 * whatever was there. The row at layout position 0 is the one handled specially in both paths.
 */
package cn.lannenia.maybe.message.chatroom.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.MediaBean
import cn.lannenia.maybe.bean.MeetingUserData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.devbrackets.android.exomedia.ui.widget.VideoView

/**
 * @Note 展示在线用户列表
 */
class LocalOnlineUserAdapter(data: MutableList<MeetingUserData>) :
    BaseQuickAdapter<MeetingUserData, BaseViewHolder>(R.layout.item_local_online_user, data) {

    /**
     * Read only by bindMedia. When true, the first row reloads its image frame on every bind, even
     * if the media matches the tag.
     */
    var lockMedia = false

    override fun convert(holder: BaseViewHolder, data: MeetingUserData?) {
        val mediaFrameLayout = holder.getView<FrameLayout>(R.id.media_frame_layout)
        val avatarImg = holder.getView<NetImageView>(R.id.avatar_img)
        val nickTxt = holder.getView<TextView>(R.id.nick_txt)
        val contentTxt = holder.getView<TextView>(R.id.content_txt)
        data?.let {
            nickTxt.text = data.nick
            val userTags = data.user_tags
            // Blank or null tags hide the line, so a recycled row never shows a previous user's
            // tags.
            if (userTags.isNullOrBlank()) {
                contentTxt.visibility = View.GONE
            } else {
                contentTxt.visibility = View.VISIBLE
                contentTxt.text = data.user_tags
            }
            if (data.media == null) {
                avatarImg.loadImage(data.avatar, R.drawable.img_loading_placeholder)
                avatarImg.visibility = View.VISIBLE
            } else {
                val media = data.media
                media?.let {
                    if (media.isVideo()) {
                        avatarImg.visibility = View.VISIBLE
                        avatarImg.loadImage(media.frame_url, R.drawable.img_loading_placeholder)
                        // 视频动态播放
                        if (holder.layoutPosition == 0) {
                            playVideo(avatarImg, mediaFrameLayout, media.url, false)
                        } else {
                            playVideo(avatarImg, mediaFrameLayout, media.url, true)
                        }
                    } else {
                        bindMedia(avatarImg, media, holder.layoutPosition == 0)
                    }
                }
            }
        }
    }

    private fun bindMedia(imageView: NetImageView, media: MediaBean, isFirstItem: Boolean) {
        if (lockMedia && isFirstItem) {
            imageView.tag = media
            imageView.loadImage(media.frame_url, R.drawable.img_loading_placeholder)
            imageView.visibility = View.VISIBLE
        } else {
            // The reload is skipped when the media equals the one stored in the tag, so rebinding
            // the same media keeps the loaded image. MediaBean equality decides what counts as the
            // same.
            if (media != imageView.tag) {
                imageView.tag = media
                imageView.loadImage(media.frame_url, R.drawable.img_loading_placeholder)
                imageView.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun playVideo(imageView: ImageView, group: ViewGroup, url: String, isContinue: Boolean) {
        // The view is inflated with a null parent, so the layout file's root layout params are not
        // applied. Match-parent params are built below instead.
        val view = LayoutInflater.from(group.context)
                .inflate(R.layout.layout_play_exo_video_view, null)
        val videoView = view.findViewById<VideoView>(R.id.play_video_view)
        videoView?.let {
            if (!isContinue) {
                it.stopPlayback()
                // The cover frame is hidden only once the video is prepared, so it stays visible
                // until playback can actually start.
                it.setOnPreparedListener {
                    imageView.visibility = View.GONE
                    it.start()
                }
                it.setRepeatMode(2)
                // Zero volume keeps the clip muted.
                it.setVolume(0f)
                it.setVideoPath(url)
            }
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT)
            // Clearing the container first keeps at most one video view in a row, even when the
            // row is rebound many times.
            group.removeAllViews()
            group.addView(it, layoutParams)
        }
    }

}
