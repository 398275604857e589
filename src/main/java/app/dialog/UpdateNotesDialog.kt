/*
 * Update-notes popup that shows the tips text in a height-capped scroll view. It starts a
 * six-second countdown on its button, which becomes a dismissing 我知道了 button only when the
 * countdown finishes. The dialog is not cancelable, and the timer is cancelled and cleared when
 * the window detaches.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.ViewGroup
import app.ui.binding.UpdateNotesDialogBinding
import app.util4.appInt
import cn.lannenia.favo.R

class UpdateNotesDialog(context: Context) : BaseWindowDialog(context, R.style.dialog_bottom_anim) {
    init {
        setGravity(Gravity.CENTER)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    private var binding: UpdateNotesDialogBinding = UpdateNotesDialogBinding.inflate(layoutInflater)

    private var countDownTimer : CountDownTimer?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun showNotes(tips: String) {
        show()
        binding.tipsTv.text = tips
        // Posted so that tipsTv has been measured. Text shorter than 200.appInt() lets the scroll
        // view wrap; taller text caps it at that height.
        binding.tipsTv.post {
            if (binding.tipsTv.height < 200.appInt()) {
                binding.scrollView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }else{
                binding.scrollView.layoutParams.height = 200.appInt()
            }
        }


        countDownTimer = object : CountDownTimer(6000, 1000) {
            override fun onFinish() {
                binding.newVersionTv.text = "我知道了"
                binding.newVersionTv.setBackgroundResource(R.drawable.shape_gradient_button_r30)
                binding.newVersionTv.setOnClickListener { dismiss() }
            }

            override fun onTick(millisUntilFinished: Long) {
                val second = (millisUntilFinished / 1000).toInt()
                // Integer division floors, so 5400 ms left shows 5s, while a last tick under 1000
                // ms gives 0 and keeps the previous label.
                if (second >= 1) {
                    binding.newVersionTv.text = mContext.getString(R.string.use_new_version, "${second}s")
                }
            }
        }

        countDownTimer?.start()
    }
}
