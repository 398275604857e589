/*
 * Wraps a no-argument callback that runs only when onNotSuccess receives false.
 */
package cn.lannenia.maybe.my

class FailureCallback(private val callback: () -> Unit) {
    fun onNotSuccess(isSuccess: Boolean) {
        if (isSuccess.not()) {
            callback()
        }
    }
}
