/*
 * Bottom dialog offering video chat, audio chat and a chat-settings row. The constructor runs the
 * caller's lambda to fill a ChatActions holder, and onCreate wires each row to those callbacks.
 * bindChatPrice shows the dialog and fills it in one of two modes: with prices and the settings
 * row hidden, or without prices and the settings row shown, with labels taken from the call flags.
 * Each mode sends its own tracking events.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.router.AppRouter
import app.util2.JsonBuilder
import app.util2.UiUtils
import app.tracking.EventTracker
import cn.lannenia.favo.R
import cn.lannenia.maybe.R.id
import cn.lannenia.maybe.bean.func.ChatPrice

class ChatTypeDialog(context: Context, listenerBuilder: (ChatActions) -> Unit) :
    BaseWindowDialog(context, R.style.dialog_bottom_anim) {

    /**
     * Filled once in init and read only by the click handlers; either action may stay null, and
     * then its row only dismisses.
     */
    private val listeners: ChatActions

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)


        // The caller's lambda gets the new holder and registers callbacks through onAudioChat and
        // onVideoChat, so they exist before any click.
        listeners = ChatActions().also(listenerBuilder)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_video_and_audio_chat_select)
        // Back and outside taps do not close the dialog; only the cancel button and the three rows
        // dismiss it.
        setCancelable(false)

        findViewById<TextView>(id.tvCancel).setOnClickListener { this.dismiss() }

        findViewById<ConstraintLayout>(id.csVideoChat).setOnClickListener {
            listeners.videoChatAction?.invoke()
            dismiss()
        }

        findViewById<ConstraintLayout>(id.csAudioChat).setOnClickListener {
            listeners.audioChatAction?.invoke()
            dismiss()
        }

        findViewById<ConstraintLayout>(id.csChatSetting).setOnClickListener {
            // Sends the same event id that the no-price branch of bindChatPrice sends, before
            // routing to the settings page.
            EventTracker.trackEvent(context, -1165, 5)
            AppRouter.navigateRoute("/me/chat_setting", null)
            dismiss()
        }
    }

    fun bindChatPrice(chatPrice: ChatPrice, showPrice: Boolean, chatType: Int, isOnline: Boolean) {
        // show() comes first because the content view is set in onCreate, which the first show
        // triggers; a lookup before that finds no views.
        show()
        if (showPrice) {
            findViewById<TextView>(id.tvVideoPrice).apply {
                visibility = View.VISIBLE
                // A price of 0 is displayed as 300, so video_price 0 and audio_price 45 render 300
                // and 45 through the chat_price_cost format.
                text = context.getString(
                    R.string.chat_price_cost,
                    if (chatPrice.video_price == 0) 300 else chatPrice.video_price,
                    "金币"
                )
            }

            findViewById<TextView>(id.tvAudioPrice).apply {
                visibility = View.VISIBLE
                text = context.getString(
                    R.string.chat_price_cost,
                    if (chatPrice.audio_price == 0) 300 else chatPrice.audio_price,
                    "金币"
                )

                // The online flag is sent as "1" or "2" inside JSON text with each event; chatType
                // 1 selects one pair of event ids, any other value the other pair.
                val extras = JsonBuilder.create()
                extras.put("online", if (isOnline) "1" else "2")
                extras.json.toString().let {
                    if (chatType == 1) {
                        EventTracker.trackWithData(context, -2091, 10, it)
                        EventTracker.trackWithData(context, -2092, 10, it)
                    } else {
                        EventTracker.trackWithData(
                            context,
                            -1161,
                            5,
                            it
                        )
                        EventTracker.trackWithData(
                            context,
                            -1162,
                            5,
                            it
                        )
                    }
                }
            }
            findViewById<ConstraintLayout>(id.csChatSetting).visibility = View.GONE

        } else {
            findViewById<TextView>(id.tvVideoChat).apply {
                // A true call_video or call_audio picks the first literal, a false one the second.
                text = if (chatPrice.call_video) "拨打视频" else "邀请视频通话"
            }

            findViewById<TextView>(id.tvAudioChat).apply {
                text = if (chatPrice.call_audio) "拨打语音" else "邀请语音通话"
            }
            findViewById<TextView>(id.tvVideoPrice).apply {
                visibility = View.GONE
            }

            findViewById<TextView>(id.tvAudioPrice).apply {
                visibility = View.GONE
            }
            findViewById<ConstraintLayout>(id.csChatSetting).visibility = View.VISIBLE
            EventTracker.trackTimed(context, -1163, 5)
            EventTracker.trackTimed(
                context,
                -1164,
                5
            )
            EventTracker.trackTimed(
                context,
                -1165,
                5
            )
        }

        // Reward tip, shown only when the price carries one
        findViewById<TextView>(id.tv_reward).apply {
            // Hidden first so a tip from an earlier binding does not remain when the new price has
            // none.
            visibility = View.GONE
        }
        chatPrice.remind_tip?.let {
            findViewById<TextView>(id.tv_reward).apply {
                visibility = View.VISIBLE
                text = UiUtils.highlightBean(mContext, it, R.color.color_999999)
            }
        }


    }

    inner class ChatActions {
        var audioChatAction: (() -> Unit)? = null
            private set
        var videoChatAction: (() -> Unit)? = null
            private set

        fun onAudioChat(action: () -> Unit) {
            audioChatAction = action
        }

        fun onVideoChat(action: () -> Unit) {
            videoChatAction = action
        }
    }
}
