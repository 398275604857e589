/*
 * Runs the given task when the request reports success, and nothing else.
 */
package app.lantaren.manager

import app.request.callback.SimpleCallback

private class RunOnSuccessCallback(private val task: () -> Unit) : SimpleCallback<Void?>() {

    override fun onSuccess(param: Void?) {
        task.invoke()
    }
}
