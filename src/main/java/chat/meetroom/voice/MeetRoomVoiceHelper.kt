/*
 * Binds and plays voice messages whose command is a MeetRoomVoiceAttachment, through one app-wide
 * PathTrackingAudioPlayer. playVoice records the row view and item under the voice path, starts
 * the speaker animation and asks the player to play. The shared listener looks up the same path:
 * it restarts the animation when the controller is ready, and removes both entries and stops the
 * animation when playback ends. bindVoiceItem styles a row by the sender's sex and burst state,
 * and resets the animation on rows whose path is not the player's current one.
 */
package chat.meetroom.voice

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.team.media.AudioPlayer.AudioPlayListener
import app.team.media.AudioItem
import app.team.media.PathTrackingAudioPlayer
import app.chat.ChatListItem
import cn.lannenia.maybe.MainApplication
import app.util2.JsonBuilder
import app.tracking.EventTracker
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.R
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.command.MeetRoomVoiceAttachment
import com.chad.library.adapter.base.BaseViewHolder
import com.netease.nimlib.sdk.msg.model.IMMessage

object MeetRoomVoiceHelper {
  /**
   * Keyed by the voice_file path, filled by playVoice and cleared per path in onEndPlay. Playing
   * the same path again overwrites the earlier view and item.
   */
  private val pendingMessages = hashMapOf<String, ChatListItem>()
  private val pendingViews = hashMapOf<String, View>()
  private val audioListener = object : AudioPlayListener {
    // Either lookup is null if the path was never registered, and startAnimation then does
    // nothing.
    override fun onAudioControllerReady(playable: AudioItem) {
      val audioPath = playable.path
      val view = pendingViews[audioPath]
      val data = pendingMessages[audioPath]
      startAnimation(view, data)
    }

    override fun onEndPlay(playable: AudioItem) {
      val audioPath = playable.path
      // Removing before stopping means a later callback for the same path finds nothing, and
      // stopAnimation returns quietly.
      val data = pendingMessages.remove(audioPath)
      val view = pendingViews.remove(audioPath)
      stopAnimation(view, data)
    }

    override fun updatePlayingProgress(playable: AudioItem, millisecond: Long) {

    }

  }
  /**
   * The player is created on first use with the application context, so it is not tied to any
   * activity.
   */
  private val audioPlayerLazy = lazy {
    val context = MainApplication.getContext()
    PathTrackingAudioPlayer(context)
  }

  fun getAudioPlayer(): PathTrackingAudioPlayer {
    return audioPlayerLazy.value
  }


  /**
   * 设置Item view 基础数据
   */
  @SuppressLint("SetTextI18n")
  fun bindVoiceItem(
      context: Context,
      helper: BaseViewHolder,
      data: ChatListItem,
      isMine: Boolean,
      sex: Int
  ) {
    val command = CommandAttachmentUtil.getCommand(data)
    if (command is MeetRoomVoiceAttachment) {
      val message = data.rawMessage as? IMMessage
      // Sex 0 is female, per the rule noted below; any other value takes the male styling.
      val isFemale = command.sex == 0

      val avatarIv: NetImageView = helper.getView(R.id.avatar_iv);
      val contentCs: ConstraintLayout = helper.getView(R.id.content_cs);
      val nickTv: TextView = helper.getView(R.id.nick_tv);
      val lightIv: ImageView = helper.getView(R.id.light_iv);
      val ageTv: TextView = helper.getView(R.id.age_tv);

      avatarIv.loadSimple(command.avatar);
      nickTv.text = command.nick_name;
      ageTv.text = command.age.toString() + "岁";

      if (isFemale) {
        ageTv.setBackgroundResource(R.drawable.shape_eb37ff_r8_boder);
        // A burst message shows the lit lamp and disables the view; otherwise the unlit lamp is
        // shown and enabled.
        if (command.isBurst()) {
          lightIv.isEnabled = false
          lightIv.setImageResource(R.mipmap.icon_girl_light_on);
        } else {
          lightIv.isEnabled = true
          lightIv.setImageResource(R.mipmap.icon_girl_no_light);

        }
        contentCs.setBackgroundResource(R.mipmap.img_bg_meet_voice_girl)
        avatarIv.setBorderColor(context.resources.getColor(R.color.color_7637B8))
      } else {
        ageTv.setBackgroundResource(R.drawable.shape_57d0da_r8_boder);
        if (command.isBurst()) {
          lightIv.isEnabled = false
          lightIv.setImageResource(R.mipmap.icon_boy_light_on);
        } else {
          lightIv.isEnabled = true
          lightIv.setImageResource(R.mipmap.icon_boy_no_light);

        }
        contentCs.setBackgroundResource(R.mipmap.img_bg_meet_voice_boy)
        avatarIv.setBorderColor(context.resources.getColor(R.color.color_299D88))
      }

      // 右上角点灯：burst_state 为 2 不可操作；用户性别 sex 与消息性别 command.sex 一致时不显示。性别 0 女 1 男
      if (command.burst_state == 2 || sex == command.sex) {
        lightIv.visibility = View.GONE
      } else {
        // The lamp event is sent on every bind that shows the lamp. Viewer sex 0 is reported as
        // "2" and any other value as "1".
        val objectNode = JsonBuilder.create()
        objectNode.put("sex", if (sex == 0) "2" else "1")
        EventTracker.trackEvent(MainApplication.getContext(), -2981L, 5, objectNode.json.toString())
        lightIv.visibility = View.VISIBLE
      }
      val tvAudioDuration = helper.getView<TextView>(R.id.tv_audio_duration)
      // The tag holds the IM message uuid, falling back to the voice path when rawMessage is not
      // an IMMessage.
      helper.setTag(R.id.tv_audio_duration, message?.uuid ?: command.voice_file)
      // The duration is shown as given with a trailing double quote, e.g. 12 becomes 12".
      tvAudioDuration.text = command.duration.toString() + "\""
      // 不是当前播放的语音时停止动画
      if (!getAudioPlayer().isCurrentPath(command.voice_file)) {
        stopAnimation(helper.itemView, data)
      }
      val viewUnread: View = helper.getView(R.id.view_unread)
      // startAnimation sets is_read to true, so a played row hides its dot on the next bind.
      if (command.is_read) {
        viewUnread.visibility = View.INVISIBLE
      } else {
        viewUnread.visibility = View.VISIBLE
      }
    }
  }

  /**
   * Does nothing unless both view and data are non-null, though data is only checked and never
   * read. It stops any running animation and restores the static icon, which lets startAnimation
   * install a fresh animation next time. Exceptions are printed and swallowed.
   */
  fun stopAnimation(view: View?, data: ChatListItem?) {
    try {
      if (view != null && data != null) {
        val item = view.findViewById<ImageView>(R.id.iv_audio_animation)
        if (item != null) {
          if (item.drawable is AnimationDrawable) {
            val animation = item.drawable as AnimationDrawable
            animation.stop()
          }
          item.setImageResource(R.mipmap.icon_voice_black_3)
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  fun playVoice(
      view: View,
      data: ChatListItem?,
      useEarpiece: Boolean
  ) {
    // Returns silently on null data, a non-voice command or an empty path, without touching the
    // player.
    val item = data ?: return
    val command = CommandAttachmentUtil.getCommand(item)
    if (command is MeetRoomVoiceAttachment) {
      val voicePath = command.voice_file
      if (TextUtils.isEmpty(voicePath)) {
        return
      }
      // The listener is set, and the path registered in both maps, before play so the ready and
      // end callbacks find their entries.
      getAudioPlayer().setPlayListener(audioListener)
      pendingMessages[voicePath] = item
      pendingViews[voicePath] = view
      // The animation starts at once rather than waiting for onAudioControllerReady. The ready
      // callback repeats the call, finds the animation already installed and leaves it running.
      startAnimation(view, data)
      getAudioPlayer().setUseEarpiece(useEarpiece)
      getAudioPlayer().play(200L, voicePath, audioListener)
    }
  }


  fun startAnimation(view: View?, data: ChatListItem?) {
    try {
      val command = CommandAttachmentUtil.getCommand(data)
      if (view != null && data != null) {
        // The read flag is set only when the view contains the unread dot.
        val viewUnread: View? = view.findViewById(R.id.view_unread)
        if (viewUnread != null) {
          if (command is MeetRoomVoiceAttachment) {
            command.is_read = true// 播放时标记为已读
          }
          viewUnread.visibility = View.INVISIBLE
        }

        val item = view.findViewById<ImageView>(R.id.iv_audio_animation)

        // Installs the animation only when the image is not already an AnimationDrawable, so
        // repeated calls do not restart a running one.
        if (item != null && item.drawable !is AnimationDrawable) {
          item.setImageResource(R.drawable.nim_voice_animation_left)
          val animation = item.drawable as AnimationDrawable
          if (!animation.isRunning) {
            animation.start()
          }
        }
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }


}
