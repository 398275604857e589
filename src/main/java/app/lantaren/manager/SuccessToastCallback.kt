/*
 * Request callback that shows the fixed message given at construction when the request succeeds.
 */
package app.lantaren.manager

import app.request.callback.SimpleCallback
import app.util4.showMessageToast

private class SuccessToastCallback(private val msg: String) : SimpleCallback<Void?>() {
    override fun onSuccess(param: Void?) {
        showMessageToast(msg)
    }
}
