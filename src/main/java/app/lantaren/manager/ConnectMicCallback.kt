/*
 * Only success is handled here: it logs that the mic-connect request passed.
 */
package app.lantaren.manager

import app.request.callback.SimpleCallback
import app.log.Logger

/**
 * 麦位相关回调
 */
private class ConnectMicCallback : SimpleCallback<Void?>() {

    override fun onSuccess(param: Void?) {
        Logger.info("LantaRenManager", "成功通过连麦请求")
    }
}
