/*
 * Covers the host activity with a square, screen-width card that invites the user to call the
 * profile described by a ProfileGuideAttachment. showGuide fills the card from the attachment and
 * shows each call row only when the attachment allows that call type, logging a show event for
 * each visible row. The click listeners share the popup's lazily built AvChatManager. An audio or
 * video click starts a call to direct_call_uid with its own source tag and video flag, logs a
 * click and dismisses the card.
 */
package app.popup

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import app.avchat.AvChatManager
import app.tracking.EventTracker
import app.ui.binding.PopupDraviNoGuideBinding
import app.util2.DensityUtils
import cn.lannenia.favo.R
import cn.lannenia.im.custom.command.ProfileGuideAttachment

class ProfileGuidePopup(mContext: Context) : PopupWindow(mContext) {
    val context = mContext

    private val binding = PopupDraviNoGuideBinding.inflate(LayoutInflater.from(context))

    //IM呼叫帮助类
    private val callHelperLazy = lazy { AvChatManager(context) }
    val callHelper by callHelperLazy

    init {
        setBackgroundDrawable(BitmapDrawable())
        contentView = binding.root

        // Width and height both use the screen width, so the card is square.
        val size = DensityUtils.getScreenWidth(context)
        width = size
        height = size
    }

    fun showGuide(attachment: ProfileGuideAttachment?) {
        // A null attachment leaves the popup unshown.
        if (attachment == null) {
            return
        }

        binding.run {
            //关闭按键
            closeImg.setOnClickListener(DismissClickListener(attachment, this@ProfileGuidePopup, attachment))
            //名字
            nickTxt.text = attachment.nick
            //图片
            coverImg.loadImage(attachment.avatar ?: "", R.drawable.img_loading_placeholder)
            //认证图标
            if ((!attachment.real_auth_pic.isNullOrBlank())) {
                realAuthImg.visibility = View.VISIBLE
                realAuthImg.loadDefault(attachment.real_auth_pic)
            } else {
                realAuthImg.visibility = View.GONE
            }
            //提示语
            if (attachment.remind_tip.isNullOrBlank()) {
                tipTxt.visibility = View.GONE
            } else {
                tipTxt.run {
                    text = attachment.remind_tip
                    visibility = View.VISIBLE
                }
            }
            //音频聊天
            callAudioLl.run {
                // The show event is logged while computing visibility, so it fires once per
                // showGuide call for each visible row, with the same event ids the matching click
                // listener logs.
                visibility = if (attachment.canAudioCall()) {
                    EventTracker.trackShow(this@ProfileGuidePopup.context, -2968, 10)
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            //视频聊天
            callVideoLl.run {
                visibility = if (attachment.canVideoCall()) {
                    EventTracker.trackShow(this@ProfileGuidePopup.context, -2967, 10)
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            callAudioLl.setOnClickListener(AudioCallClickListener(attachment, this@ProfileGuidePopup, attachment))
            callVideoLl.setOnClickListener(VideoCallClickListener(attachment, this@ProfileGuidePopup, attachment))

            // The context must be an Activity, or this cast throws; the card is placed at the
            // top-left of its decor view, and the call listeners further require an
            // AppCompatActivity.
            val window = (context as Activity).window
            showAtLocation(window.decorView, Gravity.NO_GRAVITY, 0, 0)
        }
    }

    //语音聊天
    class AudioCallClickListener(bean: ProfileGuideAttachment, private val popup: ProfileGuidePopup, private val attachment: ProfileGuideAttachment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The final argument selects video: false here and true in VideoCallClickListener, and
            // the string tag marks where the call came from.
            popup.callHelper.startCall(popup.context as AppCompatActivity,
                    attachment.direct_call_uid, "PROFILE_GUIDE_AUDIO", false)
            EventTracker.trackClick(popup.context, -2968, 10)
            popup.dismiss()
        }
    }

    //视频聊天
    class VideoCallClickListener(bean: ProfileGuideAttachment, private val popup: ProfileGuidePopup, private val attachment: ProfileGuideAttachment) : View.OnClickListener {
        override fun onClick(v: View?) {
            popup.callHelper.startCall(popup.context as AppCompatActivity,
                    attachment.direct_call_uid, "PROFILE_GUIDE_VIDEO", true)
            EventTracker.trackClick(popup.context, -2967, 10)
            popup.dismiss()
        }
    }

    //关闭
    class DismissClickListener(bean: ProfileGuideAttachment, private val popup: ProfileGuidePopup, attachment: ProfileGuideAttachment) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Closing logs nothing and starts no call.
            popup.dismiss()
        }
    }
}
