/*
 * Fills game-help chat rows and keeps their countdown labels and voice playback running after the
 * bind. bindGameHelp fills a row from its GameHelpAttachment and stores the views that still count
 * down under the row's adapter position, together with the attachment. One shared Timer then ticks
 * every second, reads those two maps under the viewsByPosition lock and posts label changes to the
 * main thread. Voice playback goes through one lazily created PathTrackingAudioPlayer, with the
 * row's view and item stored under the voice URL so the listener can start and stop the speaker
 * animation. release takes the timer, maps and player down.
 */
package app.im.adapter.gameshare

import android.annotation.SuppressLint
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.ChatListItem
import app.team.media.AudioItem
import app.team.media.AudioPlayer.AudioPlayListener
import app.team.media.PathTrackingAudioPlayer
import app.util2.AppContext
import app.util2.JsonBuilder
import app.core.time.ConvertUtils
import app.tracking.EventTracker
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.im.R
import cn.lannenia.im.custom.CommandAttachment
import cn.lannenia.im.custom.CommandAttachmentUtil
import cn.lannenia.im.custom.command.GameHelpAttachment
import java.util.Timer
import java.util.TimerTask

object GameHelpMessageManager {

    /**
     * Null whenever no countdown is running; startRefreshTimer only creates a timer while this is
     * null, and the tick task or release set it back to null.
     */
    private var refreshTimer: Timer? = null
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Keyed by voice URL; playVoice fills it and the play listener reads or removes entries, so
     * two rows with the same URL share one entry and the later playVoice wins.
     */
    private val pendingMessages = hashMapOf<String, ChatListItem>()
    private val pendingViews = hashMapOf<String, View>()

    /**
     * Releases the shared audio controller, cancels the countdown timer and clears the position
     * maps. A later bind registers its rows again and can start a new timer.
     */
    fun release() {
        // Going through getAudioController creates the player if it was never used before release.
        getAudioController().release()
        // The timer and both position maps are changed only under the viewsByPosition lock, the
        // same lock the tick task holds, so a tick cannot iterate the maps while they are being
        // cleared.
        synchronized(viewsByPosition) {
            refreshTimer?.cancel()
            refreshTimer = null
            viewsByPosition.clear()
            attachmentsByPosition.clear()
        }
    }

    private val playListener = object : AudioPlayListener {
        override fun onAudioControllerReady(playable: AudioItem) {
            // Looks the row up by the playing path; if playVoice stored nothing for it, both
            // lookups give null and startVoiceAnimation returns without effect.
            startVoiceAnimation(pendingViews[playable.path], pendingMessages[playable.path])
        }

        override fun updatePlayingProgress(playable: AudioItem, progress: Long) {
        }

        override fun onEndPlay(playable: AudioItem) {
            // Removing the entries here means a finished clip no longer refers to its row's view
            // or item.
            stopVoiceAnimation(pendingViews.remove(playable.path), pendingMessages.remove(playable.path))
        }
    }

    /**
     * Created on first access with the application context and shared by every row.
     */
    private val audioControllerLazy = lazy { PathTrackingAudioPlayer(AppContext.getAppContext()) }

    fun getAudioController() = audioControllerLazy.value

    fun bindGameHelp(
        helper: DefaultViewHolder,
        item: ChatListItem?,
        position: Int,
        sent: Boolean,
    ) {
        val attachment = item?.attachment
        if (attachment is CommandAttachment) {
            val data = attachment.data
            // Rows whose command data is not game-help are left untouched, including their labels
            // and timer registration.
            if (data !is GameHelpAttachment) return
            val jsonBuilder = JsonBuilder.create()
            helper.setText(R.id.prop_name_tv, "物品名称：${data.prop_name}").getView<NetImageView>(R.id.icon_iv)
                .loadDefault(data.prop_avatar_url)
            // Collects only the labels that still need a per-second refresh for this row; it
            // decides below whether the position is registered with the timer.
            val viewList = mutableListOf<View>()
            val leftTime = data.left_upgrade_time ?: 0
            // left_upgrade_time is treated as an absolute deadline in epoch milliseconds: the
            // label shows deadline minus now, and a missing value becomes 0, which is always in
            // the past.
            if (leftTime > System.currentTimeMillis()) {
                helper.setVisible(R.id.update_time_tv, true)
                    .setText(
                        R.id.update_time_tv,
                        "升级剩余时间：${
                            ConvertUtils.formatDuration((data.left_upgrade_time ?: 0L) - System.currentTimeMillis(), 4)
                        }"
                    )
                viewList.add(helper.getView(R.id.update_time_tv))
            } else {
                helper.setGone(R.id.update_time_tv, false)
            }
            // Elvis binds tighter than the comparison, so a null count falls back to 0 and takes
            // the else branch.
            if (data.prop_count ?: 0 > 0) {
                helper.setVisible(R.id.need_count_tv, true)
                    .setText(R.id.need_count_tv, "需求数量：${data.prop_count ?: 1}")
            } else {
                helper.setGone(R.id.need_count_tv, false)
            }

            // sent picks the layout: true shows the help-duration label and takes the gift button
            // away, false does the reverse; GameHelpItemProvider passes false.
            if (sent) {
                helper.setGone(R.id.send_game_help_tv, false).setVisible(R.id.help_duration_tv, true)
                // expire_time is also an epoch-millisecond deadline; for example 90 500 ms left
                // gives formatSeconds 90 and the label reads 90s.
                if ((data.expire_time ?: 0L) > System.currentTimeMillis()) {
                    helper.setText(
                        R.id.help_duration_tv,
                        "求助信息（有效期：${formatSeconds(data.expire_time?.minus(System.currentTimeMillis()))}s）"
                    ).setBackgroundRes(R.id.ll_content, R.drawable.shape_d7fff1_60_r10)
                        .setImageResource(R.id.border_iv, R.drawable.shape_border_73ddb9_r10)
                    // Saturation 1 restores full colour on a reused holder whose icon was greyed
                    // by the expired branch, which uses 0.
                    setImageSaturation(helper.getView<ImageView>(R.id.icon_iv), 1F)
                    viewList.add(helper.getView(R.id.help_duration_tv))
                } else {
                    // Marks the attachment object itself as expired, so later readers of is_expire
                    // see it without waiting for the timer.
                    data.is_expire = true
                    helper.setText(R.id.help_duration_tv, "求助信息（已过期）")
                        .setBackgroundRes(R.id.ll_content, R.drawable.shape_f1f1f1_60_r10)
                        .setImageResource(R.id.border_iv, R.drawable.shape_d3d3d3_border_r10)
                    setImageSaturation(helper.getView<ImageView>(R.id.icon_iv), 0F)
                }
            } else {
                helper.setVisible(R.id.send_game_help_tv, true).setGone(R.id.help_duration_tv, false)
                if ((data.expire_time ?: 0L) > System.currentTimeMillis()) {
                    // Only the not-sent branch puts a status into the tracked JSON; the sent
                    // branch logs an empty object.
                    jsonBuilder.put("status","send")
                    helper.setText(
                        R.id.send_game_help_tv,
                        "赠送(有效期${formatSeconds(data.expire_time?.minus(System.currentTimeMillis()))}s)"
                    ).setBackgroundRes(R.id.send_game_help_tv, R.drawable.shape_gradient_button_r20)
                        .setTextColor(R.id.send_game_help_tv, helper.itemView.resources.getColor(R.color.color_white))
                    viewList.add(helper.getView(R.id.send_game_help_tv))
                } else {
                    jsonBuilder.put("status","expire")
                    data.is_expire = true
                    helper.setText(R.id.send_game_help_tv, "赠送(已过期)")
                        .setBackgroundRes(R.id.send_game_help_tv, R.drawable.shape_f4f4f4_r20)
                        .setTextColor(R.id.send_game_help_tv, helper.itemView.resources.getColor(R.color.color_c3c3c3))
                }
            }
            synchronized(viewsByPosition) {
                val holderViews = listOf<View>(
                    helper.getView<View>(R.id.update_time_tv),
                    helper.getView<View>(R.id.help_duration_tv),
                    helper.getView<View>(R.id.send_game_help_tv)
                )
                // Holders are reused for other positions while keeping the same views, so any
                // earlier position whose list holds one of these views is dropped; otherwise the
                // timer would keep writing the old attachment's countdown into this row.
                viewsByPosition.filterValues { list -> list.any { it in holderViews } }.keys.forEach {
                    viewsByPosition.remove(it)
                    attachmentsByPosition.remove(it)
                }
                // A row with nothing left to count down is not registered, and once every position
                // is gone the next tick cancels the timer.
                if (viewList.isNotEmpty()) {
                    viewsByPosition[position] = viewList
                    attachmentsByPosition[position] = data
                    // The timer is created only once; its updates are posted through the
                    // main-looper handler.
                    startRefreshTimer(helper)
                } else {
                    viewsByPosition.remove(position)
                    attachmentsByPosition.remove(position)
                }
            }
            if (data.voice_url.isNullOrEmpty()) {
                // show text
                helper.setVisible(R.id.message_tv, true).setGone(R.id.cs_audio_container, false)
                    .setText(R.id.message_tv, data.message ?: "")
            } else {
                data.voice_url?.let {
                    helper.setGone(R.id.message_tv, false).setVisible(R.id.cs_audio_container, true)
                        .setText(R.id.tv_audio_duration, data.voice_duration.toString() + "\"")
                    // A reused holder may still show the animation from another clip, so the icon
                    // is reset unless the player is currently on this row's URL.
                    if (!getAudioController().isCurrentPath(it)) {
                        stopVoiceAnimation(helper.itemView, item)
                    }
                }
            }
            // Tracked on every bind, so scrolling the same row back into view logs it again.
            EventTracker.trackEvent(helper.itemView.context, -401, 5, jsonBuilder.json.toString())
        }
    }

    private fun stopVoiceAnimation(view: View?, item: ChatListItem?) {
        if (view == null || item == null) return
        try {
            val animIv = view.findViewById<ImageView>(R.id.iv_audio_animation)
            animIv?.let {
                // Only an animation drawable is stopped; the static icon then replaces it, which
                // lets startVoiceAnimation start again later because that icon is not an
                // AnimationDrawable.
                if (it.drawable is AnimationDrawable) {
                    val animDrawable = it.drawable as AnimationDrawable
                    animDrawable.stop()
                }
                it.setImageResource(R.mipmap.icon_voice_black_3)
            }
        } catch (e: Exception) {
            // A failure here is printed and swallowed, and the row stays bound.
            e.printStackTrace()
        }
    }

    /**
     * Shared between binding on the main thread and the Timer thread; this map is also the lock
     * for itself, attachmentsByPosition and refreshTimer.
     */
    private val viewsByPosition = hashMapOf<Int, MutableList<View>>()
    /**
     * Holds the attachment for each registered position so the tick computes remaining time from
     * the same data the row was bound with.
     */
    private val attachmentsByPosition = hashMapOf<Int, GameHelpAttachment?>()

    /**
     * Called on every registration but schedules only when no timer exists: first tick at once,
     * then every 1000 ms.
     */
    private fun startRefreshTimer(holder: DefaultViewHolder) {
        if (refreshTimer == null) {
            refreshTimer = Timer()
            refreshTimer?.schedule(GameHelpRefreshTask(holder), 0, 1000)
        }
    }

    // Updates the countdown labels once per second and stops itself when nothing is left to refresh.
    private class GameHelpRefreshTask(private val holder: DefaultViewHolder) : TimerTask() {
        @SuppressLint("SetTextI18n")
        override fun run() {
            synchronized(viewsByPosition) {
            // With no registered positions the timer cancels itself and clears the field, so the
            // next registration in bindGameHelp starts a fresh one.
            if (viewsByPosition.isEmpty()) {
                refreshTimer?.cancel()
                refreshTimer = null
                return
            }
            // The label to update is chosen by view id, and the remaining time is computed again
            // inside each posted block, so it reflects the moment the main thread runs it.
            viewsByPosition.forEach { pos ->
                pos.value.forEach { view ->
                    val attachment = attachmentsByPosition[pos.key]
                    // Example: expire_time 30 000 ms ahead gives 30s on this tick and 29s on the
                    // next; once it is no longer in the future the button is set to GONE and
                    // marked expired.
                    if (view.id == R.id.send_game_help_tv) {
                        if ((attachment?.expire_time ?: 0) > System.currentTimeMillis()) {
                            // run() executes on the Timer thread, so every view change is posted
                            // to the main thread through the main-looper handler.
                            mainHandler.post {
                                view.visibility = View.VISIBLE
                                (view as? TextView)?.let {
                                    it.text =
                                        "赠送(有效期${formatSeconds((attachment?.expire_time ?: 0) - System.currentTimeMillis())}s)"
                                    it.setBackgroundResource(R.drawable.shape_gradient_button_r20)
                                }
                            }
                        } else {
                            mainHandler.post {
                                // Expired entries stay in the maps, so this post repeats each
                                // second until a rebind or release removes the position.
                                attachment?.is_expire = true
                                view.visibility = View.GONE
                                (view as? TextView)?.let {
                                    it.text = "赠送(已过期)"
                                    it.setBackgroundResource(R.drawable.shape_f4f4f4_r20)
                                }
                            }
                        }
                    } else if (view.id == R.id.help_duration_tv) {
                        if ((attachment?.expire_time ?: 0) > System.currentTimeMillis()) {
                            mainHandler.post {
                                view.visibility = View.VISIBLE
                                    (view as? TextView)?.let {
                                        it.text =
                                            "求助信息（有效期：${formatSeconds((attachment?.expire_time ?: 0) - System.currentTimeMillis())}s)"
                                    }
                            }
                        } else {
                            mainHandler.post {
                                attachment?.is_expire = true
                                view.visibility = View.GONE
                                    (view as? TextView)?.let {
                                        it.text = "求助信息（已过期）"
                                    }
                            }
                        }
                    } else if (view.id == R.id.update_time_tv) {
                        // Same deadline rule as in bindGameHelp; a missing left_upgrade_time
                        // counts as 0 and sets the label to GONE.
                        if ((attachment?.left_upgrade_time ?: 0) > System.currentTimeMillis()) {
                            mainHandler.post {
                                view.visibility = View.VISIBLE
                                    (view as? TextView)?.let {
                                        it.text =
                                            "升级剩余时间：${ConvertUtils.formatDuration((attachment?.left_upgrade_time ?: 0L) - System.currentTimeMillis(), 4)}"
                                    }
                            }
                        } else {
                            mainHandler.post {
                                view.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            }
        }
    };

    // Whole seconds left, "0" when under one second or unknown.
    fun formatSeconds(ms: Long?): String {
        // Integer division truncates: 59 999 ms gives "59", 999 ms gives "0", and negative or null
        // values also give "0".
        return if (ms == null || ms < 1000) {
            "0"
        } else {
            (ms / 1000).toString()
        }
    }

    fun playVoice(
        view: View,
        item: ChatListItem?,
        autoPlay: Boolean,
    ) {
        // Only game-help commands with a non-empty voice URL start playback; anything else returns
        // without touching the player.
        if (item == null) return
        when (val attachment = CommandAttachmentUtil.getCommand(item)) {
            is GameHelpAttachment -> {
                val url = attachment.voice_url
                if (TextUtils.isEmpty(url)) return
                // The listener is set before play so the ready and end callbacks for this URL
                // reach the pending entries stored next.
                getAudioController().setPlayListener(playListener)
                pendingMessages[url ?: ""] = item
                pendingViews[url ?: ""] = view
                // The animation starts at once instead of waiting for the ready callback; that
                // callback calls startVoiceAnimation again without effect because the drawable is
                // by then an AnimationDrawable.
                startVoiceAnimation(view, item)
                // autoPlay decides the output route through setUseEarpiece.
                getAudioController().setUseEarpiece(autoPlay)
                getAudioController().play(200L, url, playListener)
            }
        }
    }

    private fun startVoiceAnimation(view: View?, item: ChatListItem?) {
        if (view == null || item == null) return
        try {
            val animIv = view.findViewById<ImageView>(R.id.iv_audio_animation)
            animIv?.let {
                // Only swaps in the animation when the view shows something else, so a call during
                // playback neither resets nor restarts it.
                if (it.drawable !is AnimationDrawable) {
                    it.setImageResource(R.drawable.nim_voice_animation_left)
                    val animDrawable = it.drawable as AnimationDrawable
                    if (!animDrawable.isRunning) animDrawable.start()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setImageSaturation(view: ImageView, saturation: Float) {
        val saturationMatrix = ColorMatrix()
        // 0 gives a greyscale icon and 1 the original colours; the new filter replaces any colour
        // filter set before.
        saturationMatrix.setSaturation(saturation)
        view.colorFilter = ColorMatrixColorFilter(saturationMatrix)
    }

}
