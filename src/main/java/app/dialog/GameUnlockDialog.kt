/*
 * Shows a full-screen, non-cancelable dialog that plays a one-time unlock animation, then
 * dismisses itself and calls onFinish. Without an MP4 URL it shows at once and plays the bundled
 * PAG asset. With a URL it stays hidden until the muted video is prepared, and then
 * VideoPreparedListener shows it and swaps the PAG view for the video. dismiss frees the PAG cache
 * and releases the video view.
 */
package app.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.ui.binding.DialogGameUnlockBinding
import app.util2.JSONObjectBuilder
import app.util4.logViewEventPage
import cn.lannenia.favo.R
import com.devbrackets.android.exomedia.listener.OnPreparedListener
import com.devbrackets.android.exomedia.ui.widget.VideoView
import org.libpag.PAGFile
import org.libpag.PAGView

class GameUnlockDialog(private val mActivity: Activity) :
    BaseWindowDialog(mActivity, R.style.trans_background_dialog) {

    init {
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    /**
     * Shows the dialog only after preparation, so nothing is on screen while the video loads.
     */
    class VideoPreparedListener(
        private val view: VideoView,
        private val dialog: GameUnlockDialog,
        onFinish: (() -> Unit)?,
        url: String
    ) : OnPreparedListener {
        override fun onPrepared() {
            dialog.show()
            dialog.mBinding.pagView.visibility = View.GONE
            view.visibility = View.VISIBLE
            view.start()
        }
    }

    private val mBinding = DialogGameUnlockBinding.inflate(LayoutInflater.from(mActivity))

    override fun dismiss() {
        super.dismiss()
        mBinding.pagView.freeCache()
        mBinding.videoView.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Neither an outside touch nor the back button closes it, so only the end of the animation
        // or video does.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    fun playUnlockAnimation(mp4Url: String?, mode: String, onFinish: (() -> Unit)?) {
        // A null or blank URL selects the bundled animation and logs a view event carrying the
        // mode.
        if (mp4Url.isNullOrBlank()) {
            mBinding.pagView.run {
                this@GameUnlockDialog.show()
                this@GameUnlockDialog.logViewEventPage(
                    -2934,
                    10,
                    JSONObjectBuilder.build().put("mode", mode).create().toString()
                )
                visibility = View.VISIBLE
                composition = PAGFile.Load(context.assets, "game_unlock_success.pag")
                setScaleMode(3)
                // 监听动画播放进度
                addListener(object : PAGView.PAGViewListener {
                    // Dismisses first, then calls onFinish if one was given.
                    override fun onAnimationEnd(pagView: PAGView) {
                        dismiss()
                        onFinish?.invoke()
                    }

                    override fun onAnimationCancel(pagView: PAGView) {}
                    override fun onAnimationRepeat(pagView: PAGView) {}

                    override fun onAnimationStart(pagView: PAGView) {
                    }
                })
                play()
            }
        } else {
            mBinding.videoView.run {
                setRepeatMode(0)
                setVolume(0f)
                setOnPreparedListener(VideoPreparedListener(this, this@GameUnlockDialog, onFinish, mp4Url))
                // Completion of the video ends the dialog the same way as the PAG path: dismiss,
                // then onFinish.
                setOnCompletionListener {
                    dismiss()
                    onFinish?.invoke()
                }
                setVideoPath(mp4Url)
            }
        }
    }
}
