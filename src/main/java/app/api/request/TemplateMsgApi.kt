/*
 * Loads, fetches and saves template messages. Each method builds common parameters from
 * MainApplication.getAppContext(), since the class holds only a LifecycleProvider. It then picks
 * an endpoint and response token and subscribes the ApiClient call with a possibly null observer
 * through subscribeUntilDestroy. The list read is a GET, the lookup by id a POST with an empty
 * body, and the save a PUT carrying the serialized model.
 */
package app.api.request

import app.sollatix.bean.SollatixMessageListBean
import app.lifecycle.LifecycleBinder
import com.trello.rxlifecycle2.LifecycleProvider
import app.legal.ApiEndpoints
import app.legal.CommonParams.CommonParamsBuilder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.BaseObserver
import app.json.JsonUtils
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.my.bean.TemplateMsgInfos

class TemplateMsgApi(lifecycleProvider: LifecycleProvider<*>) :
    LifecycleBinder(lifecycleProvider) {
    fun loadTemplateMsgList(observer: BaseObserver<SollatixMessageListBean?>?) {
        val commonParams = CommonParamsBuilder()
        val params = commonParams.build(MainApplication.getAppContext())
        val url = ApiEndpoints.pickupTemplateV2Url
        val responseTypeToken = ResponseTypeToken<SollatixMessageListBean?>(
            SollatixMessageListBean::class.java
        )
        subscribeUntilDestroy(
            ApiClient.getInstance().get(url, params, responseTypeToken),
            observer
        )
    }

    fun loadTemplateById(type: Int, observer: BaseObserver<String?>?) {
        val commonParams = CommonParamsBuilder()
        // The Int named type is sent as template_id in the parameters; the body is empty and the
        // reply is kept as a raw String.
        commonParams.put("template_id", type)
        val params = commonParams.build(MainApplication.getAppContext())
        val url = ApiEndpoints.pickupTemplateUrl
        val responseTypeToken = ResponseTypeToken<String?>(
            String::class.java
        )
        subscribeUntilDestroy(ApiClient.getInstance().post(url, "", params, responseTypeToken), observer)
    }

    fun saveTemplateMsg(
        templateMsgBean: TemplateMsgInfos,
        observer: BaseObserver<String?>?
    ) {
        val commonParamsBuilder = CommonParamsBuilder()
        // The whole TemplateMsgInfos is serialized by JsonUtils as the PUT body; unlike the other
        // two calls, no extra parameters are added.
        val body = JsonUtils.toJson(templateMsgBean)
        val url = ApiEndpoints.pickupTemplateV2AltUrl
        val responseTypeToken = ResponseTypeToken(String::class.java)
        subscribeUntilDestroy(
            ApiClient.getInstance().put(
                url, body,
                commonParamsBuilder.build(
                    MainApplication.getAppContext()
                ), responseTypeToken
            ), observer
        )
    }
}
