/*
 * Toasts whether a mute-mic request succeeded; a failure code and an exception both produce the
 * same failure message.
 */
package app.lantaren.manager

import app.util4.showMessageToast
import com.netease.nimlib.sdk.RequestCallback

internal class MuteCallback : RequestCallback<Void?> {

    override fun onSuccess(param: Void?) {
        showMessageToast("禁麦成功")
    }

    override fun onFailed(code: Int) {
        showMessageToast("禁麦失败")
    }

    override fun onException(exception: Throwable?) {
        showMessageToast("禁麦失败")
    }
}
