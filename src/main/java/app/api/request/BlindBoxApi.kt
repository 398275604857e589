/*
 * Wraps two blind-box requests: loading the home data with a GET and submitting media with a PUT.
 * Each method builds common parameters from the binder's context and wraps the ApiClient call with
 * a response type token. It then hands the call to the inherited subscribeUntilDestroy together
 * with the caller's observer.
 */
package app.api.request

import android.content.Context
import app.lifecycle.LifecycleBinder
import app.legal.ApiEndpoints
import app.legal.CommonParams.CommonParamsBuilder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.DefaultObserver
import app.util2.JsonBuilder
import cn.lannenia.maybe.my.model.bean.SendBlindBoxHomeBean

class BlindBoxApi(context: Context) : LifecycleBinder(context) {
    /**
     * 盲盒现身页数据
     */
    fun loadBlindBoxHome(callback: DefaultObserver<SendBlindBoxHomeBean?>) {
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.boxPutHomeUrl,
                CommonParamsBuilder().build(context),
                ResponseTypeToken(SendBlindBoxHomeBean::class.java)
            ), callback
        )
    }

    /**
     * 提交现身内容
     */
    fun submitBlindBoxMedia(
        url: String,
        type: String,
        duration: Long,
        callback: DefaultObserver<String>
    ) {
        // The body is a JSON object holding duration, type and url, turned into a string. The
        // common parameters built from the context are passed separately, as the header argument.
        val jsonBuilder = JsonBuilder.create()
        jsonBuilder.put("duration", duration)
        jsonBuilder.put("type", type)
        jsonBuilder.put("url", url)
        val commonParams = CommonParamsBuilder()
        val header = commonParams.build(context)
        subscribeUntilDestroy(
            ApiClient.getInstance().put(
                ApiEndpoints.boxPutUrl,
                jsonBuilder.json.toString(),
                header,
                ResponseTypeToken<String>(
                    String::class.java
                )
            ), callback
        )
    }
}
