/*
 * Function object that shows the passed tips text as a toast.
 */
package app.lantaren.manager

import app.util4.showMessageToast

private object ToastFunctionAlt : (String) -> Unit {
    override fun invoke(tips: String) {
        showMessageToast(tips)
    }
}
