/*
 * Reports a kick request's outcome to the user as a toast.
 */
package app.lantaren.manager

import app.util4.showMessageToast
import com.netease.nimlib.sdk.RequestCallback

internal class KickCallback : RequestCallback<Void?> {
    override fun onSuccess(unused: Void?) {
        showMessageToast("踢出成功")
    }

    /**
     * The code and the exception are not shown; both failure paths use one message.
     */
    override fun onFailed(i: Int) {
        showMessageToast("踢出失败")
    }

    override fun onException(throwable: Throwable?) {
        showMessageToast("踢出失败")
    }
}
