/*
 * Bottom sheet with two switches. The sound switch writes straight to AppPrefs through
 * ShakeSoundListener. The auto-shake switch sends the change to the server through ShakeApi. It
 * tells the caller only on success and flips back on failure. Open it with showAutoShake, which
 * sets the switch states and attaches the listeners; plain show() does neither.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CompoundButton
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.AppPrefs
import shake.ShakeApi
import app.ui.binding.ShakeSetBinding
import app.util4.showMessageToast
import cn.lannenia.favo.R

class ShakeSettingDialog(context: Context) : BaseWindowDialog(context, R.style.dialog_bottom_anim) {
    private lateinit var binding: ShakeSetBinding
    /**
     * Replaced on each showAutoShake call; called only after the server accepts an auto-shake
     * change.
     */
    private var onAutoShake: ((Boolean) -> Unit)? = null
    private val shakeManager by lazy { ShakeApi(context) }

    init {
        // Size and gravity are set at construction, so every showing fills the width at the bottom
        // of the screen.
        setSize(MATCH_PARENT, WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ShakeSetBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    fun showAutoShake(autoShake: Boolean, onAutoShake: (Boolean) -> Unit) {
        super.show()
        binding.closeImg.setOnClickListener {
            dismiss()
        }
        this.onAutoShake = onAutoShake
        // Checked states are set before the listeners are attached, so loading the current values
        // writes no prefs and makes no server call.
        binding.shakeSoundSwitch.isChecked = AppPrefs.isShakeWithSound()
        binding.shakeAutoSwitch.isChecked = autoShake
        binding.shakeSoundSwitch.setOnCheckedChangeListener(ShakeSoundListener)
        binding.shakeAutoSwitch.setOnCheckedChangeListener(autoShakeListener)
    }

    /**
     * Lazy, so the same instance is attached here and attached again after a failed update reverts
     * the switch.
     */
    private val autoShakeListener: CompoundButton.OnCheckedChangeListener by lazy {
        object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                // The server takes 1 for on and 0 for off.
                shakeManager.updateShakeSwitch(if (isChecked) 1 else 0, object : DefaultObserver<Any>() {
                    override fun onNext(t: Any?) {
                        super.onNext(t)
                        // Uses isChecked from this change, so the caller sees the value the server
                        // accepted.
                        onAutoShake?.invoke(isChecked)
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        showMessageToast(e?.message ?: mContext.getString(R.string.server_error))
                        // Revert the switch without triggering this listener again
                        binding.shakeAutoSwitch.setOnCheckedChangeListener(null)
                        binding.shakeAutoSwitch.isChecked = !isChecked
                        binding.shakeAutoSwitch.setOnCheckedChangeListener(autoShakeListener)
                    }

                })
            }
        }
    }
}
