/*
 * Tells the user that location is unavailable and offers to open the app's system settings page.
 * The view and the OK tap are each logged with the user's sex parameters.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.prefs.UserSession
import app.ui.binding.DialogNoLocationForNearBinding
import app.util2.PermissionHelper
import app.tracking.EventTracker
import cn.lannenia.favo.R

class NoLocationDialog(context: Context) : BaseWindowDialog(context) {

    private lateinit var binding: DialogNoLocationForNearBinding

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogNoLocationForNearBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        // Not cancelable, so only the close icon or the OK button dismiss it.
        setCancelable(false)
        binding.tvOk.setOnClickListener {
            EventTracker.logClick(mContext, -206, 8, UserSession.buildSexParamsString())

            PermissionHelper.openAppSettings(mContext)
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            dismiss()
        }
        // Runs on every show, so each display logs one view event.
        setOnShowListener {
            EventTracker.logView(mContext, -205, 8, UserSession.buildSexParamsString())
        }
        // Female users get the drawable named img_no_location_boy; all others get img_no_location.
        binding.ivNoLocation.setImageResource(if (UserSession.isFemale()) R.drawable.img_no_location_boy else R.drawable.img_no_location)
    }

}
