/*
 * Boolean property delegate that, after every assignment, hands the new value to each of the
 * manager's listeners, when that list exists.
 */
package app.lantaren.manager

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ObservableFlagListener(
    private val manager: LantaRenManager,
    private val initialDelay: Boolean,
    initialValue: Boolean
) : ObservableProperty<Boolean>(
    initialValue
) {

    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
        manager.listeners?.forEach { it(newValue) }
    }
}
