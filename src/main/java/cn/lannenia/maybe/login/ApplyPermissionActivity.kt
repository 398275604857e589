/*
 * Shows a blurred background picked by the stored gender, waits two seconds, then asks for camera
 * and microphone access and opens the main screen whatever the answer. Ignoring back keeps the
 * user here until that request finishes.
 */
package cn.lannenia.maybe.login

import android.Manifest
import android.content.Intent
import android.os.Bundle
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import cn.lannenia.maybe.main.MainActivity
import android.widget.ImageView
import app.prefs.UserSession
import app.util2.PermissionHelper
import app.option.PermissionCallback
import app.tracking.EventTracker
import org.json.JSONObject

/**
 * 申请权限
 */
class ApplyPermissionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_activity_apply_permission)
        // A gender value of 0 selects the girl image; every other value selects the boy image.
        findViewById<ImageView>(R.id.iv_demo).setImageResource(if (UserSession.getGender() == 0) R.drawable.bg_blur_girl else R.drawable.bg_blur_boy)
        // The request is posted on the image view, so it runs two seconds after the layout is set.
        findViewById<ImageView>(R.id.iv_demo).postDelayed({
            launchPermissionRequest()
        }, 2000)
    }

    override fun onBackPressed() {
        //do nothing
    }

    /**
     * 申请音频和相机权限
     */
    private fun launchPermissionRequest() {
        PermissionHelper.requestPermissions(this, object : PermissionCallback() {
            override fun onResult(granted: Boolean) {
                super.onResult(granted)
                // Runs whether or not access was granted, so a refusal never blocks entry.
                launchMainPage()
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    }

    private fun launchMainPage() {
        startActivity(Intent(mActivity, MainActivity::class.java))
        // Finishing removes this screen, so back from the main page cannot return here.
        finish()
    }

    override fun getTrackProperties(): JSONObject {
        // The non-null assertion throws if the tracker returns null.
        return EventTracker.pagePropertiesWithArgs(-31, 9, "")!!
    }
}
