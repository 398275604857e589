/*
 * Function object that shows each passed tip string as a toast.
 */
package app.lantaren.manager

import app.util4.showMessageToast

internal object ToastFunction : (String) -> Unit {
    override fun invoke(tip: String) {
        showMessageToast(tip)
    }
}
