/*
 * Property delegate that sets the activity's voiceSignSaved to true whenever a non-blank string is
 * assigned; blank assignments leave the flag as it was.
 */
package cn.lannenia.maybe.my

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class NonEmptyStringObserver(private val capturedInitialValue: Any?, initialValue: String, private val activity: EditUserInfoActivity) :
    ObservableProperty<String>(initialValue) {

    override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
        if (!newValue.isBlank()) {
            activity.voiceSignSaved = true
        }
    }
}
