/*
 * A full-screen dialog that cannot be cancelled. It tells the user to turn on a video or voice
 * switch and links to the chat settings route. showInviteType calls show() first, which runs
 * onCreate, where the layout is set and the close and OK buttons are wired. Only after that does
 * it look up the image, title and message views and fill them for the given type. The dark
 * status-bar font is applied only when the context is an Activity.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.router.AppRouter
import cn.lannenia.favo.R
import cn.lannenia.maybe.R.id
import com.gyf.immersionbar.ImmersionBar

class InviteReceiveDialog(ctx: Context) : BaseWindowDialog(ctx) {

    init {
        // Both dimensions are MATCH_PARENT, so the dialog window covers the whole screen. It is
        // centred.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setGravity(Gravity.CENTER)
    }

    /**
     * show() must come first because the content view is set in onCreate on the first show. Before
     * that, the view lookups have no layout to search. Any type other than "VIDEO" or "VOICE"
     * still shows the dialog, with the layout's default image and text.
     */
    fun showInviteType(type: String) {
        show()

        when (type) {
            "VIDEO" -> {
                findViewById<ImageView>(id.ivImage)
                    .setImageResource(R.drawable.img_invite_video_receive)
                // The message format takes two arguments, and both get the same literal. The title
                // format below takes one.
                findViewById<TextView>(id.tvMessage).setText(
                    context.getString(
                        R.string.hint_open_voice_or_audio_switch,
                        "视频",
                        "视频"
                    )
                )
                findViewById<TextView>(id.tvTitle).setText(
                    context.getString(
                        R.string.title_open_voice_or_audio_switch,
                        "视频"
                    )
                )
            }
            "VOICE" -> {
                findViewById<ImageView>(id.ivImage)
                    .setImageResource(R.drawable.img_invite_audio_receive)
                findViewById<TextView>(id.tvMessage).setText(
                    context.getString(
                        R.string.hint_open_voice_or_audio_switch,
                        "语音",
                        "语音"
                    )
                )
                findViewById<TextView>(id.tvTitle).setText(
                    context.getString(
                        R.string.title_open_voice_or_audio_switch,
                        "语音"
                    )
                )
            }
        }

    }


    /**
     * ImmersionBar is bound to both the host activity and this dialog. Contexts that are not an
     * Activity leave the status bar untouched.
     */
    private fun initStatusBar() {
        if (mContext !is Activity) {
            return
        }
        val immersionBar = ImmersionBar.with(mContext as Activity, this)
        immersionBar.statusBarDarkFont(true, 0.0f)
        immersionBar.init()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_invite_video_receive)
        // Back presses do not close the dialog. Only the close icon or the OK row dismisses it.
        setCancelable(false)
        initStatusBar()
        findViewById<ImageView>(id.ivClose).setOnClickListener {
            dismiss()
        }
        findViewById<LinearLayout>(id.viewOk).setOnClickListener {
            // Navigates with no extras, then dismisses the dialog.
            AppRouter.navigateRoute("/me/chat_setting", null)
            dismiss()
        }
    }

}
