/*
 * Shows the app's state for four runtime permissions, plus a clickable link to the privacy
 * agreement. Each permission name is mapped in permissionItems to a row built from its layout, and
 * every row shares one listener that sets needsRefresh and opens the app's system settings.
 * refreshPermissionStates runs once at creation and again in onResume, but only after that
 * listener has fired. So coming back from system settings updates each row's status text, while an
 * ordinary resume does no recheck.
 */
package cn.lannenia.favo.ui.main.setting

import android.Manifest
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.MainApplication
import cn.lannenia.favo.R

import com.alibaba.android.arouter.facade.annotation.Route

import lib.app.biz.constant.ApiConstants
import lib.app.biz.ui.main.setting.PrivacySettingItem
import lib.app.common.PermissionUtils
import lib.app.common.span.ClickSpan
import lib.app.common.span.SpanBuilder
import lib.app.navigation.router.ChatArgsBuilder
import lib.app.navigation.router.Router

@Route(path = "/setting/privacy")
class SettingPrivacyActivity : BaseActivity() {

    // opens the system settings and refreshes the states when the page is shown again
    private val settingClickListener = View.OnClickListener {
        needsRefresh = true
        PermissionUtils.openAppSettings(this)
    }
    /**
     * Cleared in onResume before refreshing, so one trip to the settings screen gives exactly one
     * refresh.
     */
    private var needsRefresh = false
    /**
     * Keys are manifest permission names. mutableMapOf keeps insertion order, so rows are
     * refreshed in the order they are added in onCreate.
     */
    private val permissionItems: MutableMap<String, PrivacySettingItem> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting_privacy)
        findViewById<View>(R.id.top_bar).also {
            it.findViewById<TextView>(R.id.tv_title)?.setText(R.string.setting_title)
        }.findViewById<View>(R.id.btn_close)?.setOnClickListener {
            finish()
        }

        permissionItems[Manifest.permission.READ_PHONE_STATE] = PrivacySettingItem(
            findViewById<View>(R.id.layout_privacy_phone),
            0,
            getString(R.string.privacy_phone),
            getString(R.string.to_setting)
        ).also {
            it.setItemClickListener(settingClickListener)
        }

        permissionItems[Manifest.permission.READ_EXTERNAL_STORAGE] = PrivacySettingItem(
            findViewById<View>(R.id.layout_privacy_storage),
            0,
            getString(R.string.privacy_storage),
            getString(R.string.to_setting)
        ).also {
            it.setItemClickListener(settingClickListener)
        }

        permissionItems[Manifest.permission.RECORD_AUDIO] = PrivacySettingItem(
            findViewById<View>(R.id.layout_privacy_audio),
            0,
            getString(R.string.privacy_audio),
            getString(R.string.to_setting)
        ).also {
            it.setItemClickListener(settingClickListener)
        }

        permissionItems[Manifest.permission.CAMERA] = PrivacySettingItem(
            findViewById<View>(R.id.layout_privacy_camera),
            0,
            getString(R.string.privacy_camera),
            getString(R.string.to_setting)
        ).also {
            it.setItemClickListener(settingClickListener)
        }

        var agreementStr = SpanBuilder().also {
            it.append(getString(R.string.privacy_agreement_statement))
            it.append(getString(R.string.privacy_agreement))
            it.setClickSpan(object : ClickSpan(ContextCompat.getColor(this, R.color.text_h2), false) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    Router.navigate("/web/activity", ChatArgsBuilder.forUrl(ApiConstants.Url.PRIVACY_AGREEMENT))
                }
            })
        }.toSpannable()
        findViewById<TextView>(R.id.tv_privacy_agreement).also {
            it.text = agreementStr
            // Without LinkMovementMethod the TextView does not pass touches to the ClickSpan, and
            // the agreement link would not open.
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        refreshPermissionStates()
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            needsRefresh = false
            // Clearing the flag before the refresh means later resumes skip the check until a row
            // is tapped again.
            refreshPermissionStates()
        }
    }

    private fun refreshPermissionStates() {
        permissionItems.keys.forEach {
            // Granted shows label_permission_open, anything else shows to_setting. For example,
            // after camera access is enabled in system settings and the user returns, onResume
            // refreshes and the camera row switches to label_permission_open.
            val hasPermission = PermissionUtils.hasPermission(MainApplication.getAppContext(), it, false)
            permissionItems[it]?.also { item ->
                item.setStatusText(
                    getString(
                        if (hasPermission) R.string.label_permission_open
                        else R.string.to_setting
                    )
                )
            }
        }
    }

}
