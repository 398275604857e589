/*
 * Function object that shows the given tip text as a toast.
 */
package app.lantaren.manager

import app.util4.showMessageToast

private object ShowTipFunction : (String) -> Unit {
    override fun invoke(tips: String) {
        showMessageToast(tips)
    }
}
