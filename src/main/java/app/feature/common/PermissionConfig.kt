package app.feature.common

import app.prefs.AppPrefs

/**
 * Whether the startup permission requests are off: they are until the user has agreed to the
 * privacy policy, before which DeviceIdentity reads nothing from the phone either.
 */
object PermissionConfig {
    fun isDisabled(): Boolean = !AppPrefs.isPrivacyAgreed()
}
