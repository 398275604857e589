/*
 * Shows a red-packet dialog whose content appears only once its background image has loaded; if
 * the load fails, the dialog is dismissed instead. Tapping the open button spins it around the Y
 * axis. Two seconds later the caller's callback runs and the dialog closes. One lazily built
 * animator is shared by the open tap, closeDialog and the dismiss listener, so each stop path
 * cancels the same instance.
 */
package app.dialog

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import app.ui.binding.LuckyRedPackageOpenDialogBinding
import cn.lannenia.common.image.NetImageView
import cn.lannenia.maybe.bean.RedPackageBean

class LuckyRedPackageOpenDialog(context: Context) : BaseWindowDialog(context) {
    private val binding: LuckyRedPackageOpenDialogBinding =
        LuckyRedPackageOpenDialogBinding.inflate(layoutInflater)

    /**
     * The animator repeats without end, so it only stops through cancel(). Each turn takes 800 ms.
     */
    private val rotationAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.ivOpen, "rotationY", 0f, 360f).apply {
            duration = 800
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    init {
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.CENTER)
    }

    fun closeDialog() {
        rotationAnimator.cancel()
        // cancel() leaves the view at whatever angle it had reached, so the angle is put back to
        // zero for the next showing.
        binding.ivOpen.rotationY = 0F
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back presses and outside taps do not close it; only the close button, the open flow or a
        // failed image load do.
        setCancelable(false)
        binding.ivClose.setOnClickListener { closeDialog() }

    }

    fun showRedPacket(redPackage: RedPackageBean, onClickOpen: () -> Unit) {
        // The dialog is shown before the image request, so its views exist when the load callback
        // fills them.
        show()
        binding.ivBg.loadWithCallback(redPackage.bg_url, 0, object : NetImageView.LoadCallback {
            override fun onLoadFailed() {
                dismiss()
            }

            override fun onLoadSuccess() {
                // The top area and close button are made visible only here, so a packet without a
                // loaded background never offers them.
                binding.csTop.visibility = View.VISIBLE
                binding.ivClose.visibility = View.VISIBLE
                binding.tvMessage.text = redPackage.desc_text.orEmpty()
                binding.tvTitle.text = redPackage.title.orEmpty()
                redPackage.send_user_info?.let { binding.ivAvatar.loadSimple(it.avatar) }

                binding.ivOpen.setOnClickListener {
                    // One tap opens the packet; a second one while it turns schedules no second open.
                    it.setOnClickListener(null)
                    rotationAnimator.start()
                    // A 2000 ms delay against the 800 ms turn gives two and a half turns before
                    // the callback runs.
                    it.postDelayed({
                        onClickOpen.invoke()
                        closeDialog()
                    }, 2000)

                }
                // Stops the spin however the dialog ends, for example by the close button while
                // the open delay is still pending.
                setOnDismissListener {
                    rotationAnimator.cancel()
                }
            }

        })
    }
}
