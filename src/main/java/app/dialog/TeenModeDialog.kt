/*
 * A dialog that tells the user about teen mode and offers buttons to close it or to go to the teen
 * mode settings route.
 */
package app.dialog

import android.content.Context
import android.os.Bundle

import app.prefs.AppPrefs
import app.router.AppRouter
import app.ui.binding.DialogTeenModeBinding

/**
 * ================================================
 * 未成年弹窗
 *
 */
class TeenModeDialog(context: Context) : BaseWindowDialog(context) {
    private lateinit var binding: DialogTeenModeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogTeenModeBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }


    /**
     * show() comes first because it runs onCreate, which creates binding; the show time is saved
     * on every call, and the open button navigates before it dismisses.
     */
    fun showTeenTip(tip: String) {
        show()
        AppPrefs.saveLastTeenModeDialogTime()
        binding.teenDescTxt.text = tip

        binding.teenCloseImg.setOnClickListener {
            dismiss()
        }

        binding.teenDismissTxt.setOnClickListener {
            dismiss()
        }

        binding.teenOpenTxt.setOnClickListener {
            AppRouter.navigateRoute("/setting/teen_mode", null)
            dismiss()
        }
    }

}
