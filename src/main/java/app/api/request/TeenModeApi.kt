/*
 * Sends teen mode requests: uploading a log text and switching the mode. Both build common
 * parameters from the binder's context, subscribe through the inherited subscribeUntilDestroy, and
 * accept a null observer.
 */
package app.api.request

import android.content.Context
import app.lifecycle.LifecycleBinder
import app.legal.ApiEndpoints
import app.legal.CommonParams.CommonParamsBuilder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.BaseObserver
import app.util2.JsonBuilder
import cn.lannenia.maybe.bean.TeenModeBean

/**
 * 青少年模式
 */
class TeenModeApi(context: Context) : LifecycleBinder(context) {

    /**
     * The log text is wrapped as the log_content field of a JSON body; the reply is read as Any,
     * so its content is not interpreted.
     */
    fun uploadLog(json: String, callback: BaseObserver<Any?>?) {
        val header = CommonParamsBuilder().build(context)
        subscribeUntilDestroy(
            ApiClient.getInstance()
                .put(ApiEndpoints.logsUrl, JsonBuilder.create().apply { put("log_content", json) }.json.toString(), header, ResponseTypeToken(Any::class.java)),
            callback
        )
    }

    fun setTeenMode(password: String?, open: Boolean, callback: BaseObserver<TeenModeBean?>?) {
        subscribeUntilDestroy(
            ApiClient.getInstance().put(
                if (open) ApiEndpoints.teenOffUrl else ApiEndpoints.teenSetupUrl,
                "",
                CommonParamsBuilder().apply {
                    // The password, which may be null, goes into the common parameters while the
                    // body stays empty.
                    put("password", password)
                }.build(context),
                ResponseTypeToken(TeenModeBean::class.java)
            ),
            callback
        )
    }

}
