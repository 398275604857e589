package app.tabs

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import app.chat.session.MessageUtils
import app.prefs.UserSession
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import com.airbnb.lottie.LottieAnimationView
import im.chat.state.ChatStateStore

/**
 * 独立处理消息提示显示的控制器 [TabMessageBadge]
 */
class TabMessageBadge(private var tabView: ViewGroup) {

    // 独立管理自己的 Handler
    private val handler = Handler()

    // 所有消息UI初始化统一在这里处理
    fun showMessageCount(count: Int,isShow:Boolean) {
        val unreadView = tabView.findViewById<TextView>(R.id.tv_message_count)
        val stub = tabView.findViewById<ViewStub>(R.id.message_anim_alert)
        val topChatPic = ChatStateStore.getCurrentChatId()
        // A count of zero or less falls through to the run block, which clears and hides the
        // badge.
        unreadView?.takeIf { count > 0 }?.apply {
            // Counts of 100 and above show the capped string resource instead of the number, e.g.
            // 150 shows the holder_99 text.
            if (count >= 100) {
                setText(R.string.holder_99)
            } else {
                text = count.toString()
            }
            // The number is hidden while the avatar alert below is shown, so the two never appear
            // together.
            visibility = if (!isShow || TextUtils.isEmpty(topChatPic)) View.VISIBLE else View.GONE
        } ?: unreadView?.run {
            text = ""
            visibility = View.GONE
        }

        // The alert is skipped when the pending chat avatar is the user's own avatar.
        if (count > 0 && isShow
            && !TextUtils.isEmpty(topChatPic)
            && !TextUtils.equals(topChatPic, UserSession.getAvatar())
        ) {
            stub?.visibility = View.VISIBLE
            val lottie = tabView.findViewById<LottieAnimationView>(R.id.message_hint_lottie)
            val netImageView = tabView.findViewById<NetImageView>(R.id.message_icon)
            netImageView?.visibility = View.VISIBLE
            lottie?.visibility = View.VISIBLE
            netImageView?.loadDefault(topChatPic)
            lottie?.playAnimation()
            // Cancels any pending hide so repeated messages keep the alert up for a full three
            // seconds from the latest one.
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed(hideRunnable, 3000L)
            // Clearing the stored chat id makes the alert fire once per new message, not on every
            // later refresh.
            ChatStateStore.updateChatId("","")
        }

    }

    private val hideRunnable = Runnable {
        val lottie = tabView.findViewById<LottieAnimationView>(R.id.message_hint_lottie)
        val netImageView = tabView.findViewById<NetImageView>(R.id.message_icon)
        lottie?.cancelAnimation()
        lottie?.visibility = View.GONE
        netImageView?.visibility = View.GONE
        // Broadcasting after hiding lets the unread number reappear, since the topChatPic check
        // now sees an empty id.
        MessageUtils.broadcastUnreadCountChange()
    }
}
