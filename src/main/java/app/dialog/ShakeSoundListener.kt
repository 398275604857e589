/*
 * Singleton listener that saves the shake sound switch to AppPrefs at once, with no server call.
 */
package app.dialog

import android.widget.CompoundButton
import app.prefs.AppPrefs

object ShakeSoundListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AppPrefs.setShakeWithSound(isChecked)
    }
}
