/*
 * Shows a privacy settings screen with one row per runtime permission (phone state, storage,
 * audio, camera) and a clickable policy link. onCreate builds the rows into permissionItems, keyed
 * by permission name, then refreshPermissionStates sets each row's hint from that permission's
 * current grant state. Tapping any row sets needsRefresh and opens the app's system settings page.
 * On return, onResume sees the flag and recomputes the hints, so the rows show changes the user
 * made outside the app.
 */
package cn.lannenia.maybe

import android.Manifest
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import app.legal.ApiEndpoints
import app.router.AppRouter
import app.ui.binding.LayoutActivitySettingPrivacyBinding
import app.userprofile.SettingItemHolder
import app.util2.AppUtils
import app.util2.PermissionHelper
import app.span.ClickableSpanWrapper
import app.span.DialogMessage
import cn.lannenia.common.base.activity.BaseActivity
import cn.lannenia.favo.R
import com.alibaba.android.arouter.facade.annotation.Route
import app.bundle.BundleFactory

/**
 * Registered with ARouter under this path, so other screens reach it by route string rather than
 * by class.
 */
@Route(path = "/setting/privacy")
class SettingPrivacyActivity : BaseActivity() {
    /**
     * Starts false so the first onResume after onCreate does not refresh again; only a row click
     * sets it.
     */
    private var needsRefresh = false
    /**
     * Must be filled by appendSettingItems before refreshPermissionStates runs, since refreshing
     * only walks these keys and does nothing on an empty map.
     */
    private val permissionItems = mutableMapOf<String, SettingItemHolder>()
    private lateinit var binding: LayoutActivitySettingPrivacyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate layout using ViewBinding
        binding = LayoutActivitySettingPrivacyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set UI properties
        setBackgroundDrawable(R.color.color_f6f6f6)
        // Pads the root by the status bar height by hand, which pairs with fitsSystemWindows
        // returning false below.
        binding.root.setPadding(0, AppUtils.getStatusBarHeight(mActivity), 0, 0)

        // Set top bar title and back button
        binding.topBar.titleView.setText(R.string.setting_privacy)
        binding.topBar.backView.setOnClickListener { finish() }

        // Configure setting items for each permission
        binding.appendSettingItems()

        // Setup privacy policy text
        val policyMessage = DialogMessage()
        policyMessage.append(getString(R.string.setting_hint_policy))
        policyMessage.append(getString(R.string.personal_information_policy))
        val linkColor = ContextCompat.getColor(this, R.color.color_472bff)
        // Tapping the appended policy text opens the web route with the host page URL.
        policyMessage.setClickSpan(object : ClickableSpanWrapper(linkColor, false) {
            override fun onClick(widget: View) {
                super.onClick(widget)
                AppRouter.navigateRoute(
                    "/web/activity",
                    BundleFactory.forUrl(ApiEndpoints.WebPages.h5HostUrl)
                )
            }
        })

        // Set policy text and enable movement for links
        binding.tvPrivacyAgreement.text = policyMessage.build()
        // Without LinkMovementMethod the TextView ignores taps on spans and the policy link never
        // fires.
        binding.tvPrivacyAgreement.movementMethod = LinkMovementMethod.getInstance()

        // Initial permission state refresh
        refreshPermissionStates()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes only after returning from system settings, then clears the flag so plain
        // resumes skip the work.
        if (needsRefresh) {
            needsRefresh = false
            refreshPermissionStates()
        }
    }

    /**
     * For each stored permission, checks its grant state with the application context and sets the
     * row hint to "opened" when granted or "to_setting" otherwise.
     */
    private fun refreshPermissionStates() {
        permissionItems.keys.forEach { permission ->
            val isGranted =
                PermissionHelper.hasPermission(MainApplication.getAppContext(), permission, false)
            permissionItems[permission]?.setHint(
                getString(
                    if (isGranted) R.string.opened else R.string.to_setting
                )
            )
        }
    }

    /**
     * Written as an extension on the binding so the row layouts are reached directly; each row
     * starts with the "to_setting" hint until the first refresh.
     */
    private fun LayoutActivitySettingPrivacyBinding.appendSettingItems() {
        // One listener shared by all four rows; it sets the flag before leaving the app so
        // onResume knows to recheck.
        val commonClickListener = View.OnClickListener {
            needsRefresh = true
            PermissionHelper.openAppSettings(this@SettingPrivacyActivity)
        }

        permissionItems[Manifest.permission.READ_PHONE_STATE] =
            SettingItemHolder(
                layoutPrivacyPhone.root,
                0,
                getString(R.string.privacy_phone),
                getString(R.string.to_setting)
            ).apply {
                setItemClickListener(commonClickListener)
            }

        permissionItems[Manifest.permission.READ_EXTERNAL_STORAGE] =
            SettingItemHolder(
                layoutPrivacyStorage.root,
                0,
                getString(R.string.privacy_storage),
                getString(R.string.to_setting)
            ).apply {
                setItemClickListener(commonClickListener)
            }

        permissionItems[Manifest.permission.RECORD_AUDIO] =
            SettingItemHolder(
                layoutPrivacyAudio.root,
                0,
                getString(R.string.privacy_audio),
                getString(R.string.to_setting)
            ).apply {
                setItemClickListener(commonClickListener)
            }

        permissionItems[Manifest.permission.CAMERA] =
            SettingItemHolder(
                layoutPrivacyCamera.root,
                0,
                getString(R.string.privacy_camera),
                getString(R.string.to_setting)
            ).apply {
                setItemClickListener(commonClickListener)
            }
    }

    /**
     * Opts out of system window fitting, leaving the status bar inset to the manual padding in
     * onCreate.
     */
    override fun fitsSystemWindows(): Boolean = false
}
