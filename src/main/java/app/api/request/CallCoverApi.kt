/*
 * Reads and changes chat and call settings: the settings themselves, the price, and the cover list
 * and cover choice. The class receives only a LifecycleProvider, so each request builds its common
 * parameters from MainApplication.getAppContext() rather than from a passed-in context. Each
 * request is an ApiClient call with a response type token, subscribed with the caller's observer
 * through the inherited subscribeUntilDestroy.
 */
package app.api.request

import app.lifecycle.LifecycleBinder
import com.trello.rxlifecycle2.LifecycleProvider
import app.legal.ApiEndpoints
import app.legal.CommonParams.CommonParamsBuilder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.DefaultObserver
import app.util2.JsonBuilder
import app.json.JsonUtils
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.CallCover
import cn.lannenia.maybe.bean.CallCoverUpdateWrapper
import cn.lannenia.maybe.bean.ChatCallCoverWrapper
import cn.lannenia.maybe.bean.ChatSettingBean
import cn.lannenia.maybe.bean.PriceOption

class CallCoverApi(lifecycleProvider: LifecycleProvider<*>) :
    LifecycleBinder(lifecycleProvider) {
    fun updateCallCover(callCover: CallCover, callback: DefaultObserver<CallCoverUpdateWrapper?>) {
        // Sends the CallCover object, serialized by JsonUtils, as the PATCH body and parses the
        // reply as CallCoverUpdateWrapper.
        subscribeUntilDestroy(
            ApiClient.getInstance().patch(
                ApiEndpoints.setCoverUrl, JsonUtils.toJson(
                    callCover
                ), CommonParamsBuilder().build(
                    MainApplication
                        .getAppContext()
                ),
                ResponseTypeToken(CallCoverUpdateWrapper::class.java)
            ), callback
        )
    }

    /**
     * 获取聊天，通话设置
     */
    fun loadChatSetting(callback: DefaultObserver<ChatSettingBean>) {
        // The settings reply is parsed straight into ChatSettingBean; this observer's type is
        // non-null, while the cover list observer allows null.
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.chatSettingUrl,
                CommonParamsBuilder().build(MainApplication.getAppContext()),
                ResponseTypeToken(ChatSettingBean::class.java)
            ), callback
        )
    }

    /**
     * 设置聊天通话价格
     */
    fun updateCallPrice(
        priceKry: String?,
        priceOption: PriceOption,
        callback: DefaultObserver<String>
    ) {
        subscribeUntilDestroy(
            ApiClient.getInstance().put(
                ApiEndpoints.priceSettingUrl,
                JsonBuilder.create().apply {
                    // priceKry may be null and is put as it is; price_value comes from the chosen
                    // PriceOption's value, so the body pairs a price type key with that option's
                    // value.
                    put("price_type", priceKry)
                    put("price_value", priceOption.value)
                }.json.toString(),
                CommonParamsBuilder().build(
                    MainApplication
                        .getAppContext()
                ),
                ResponseTypeToken(String::class.java)
            ), callback
        )
    }

    /**
     * 聊天/通话封面列表
     */
    fun loadChatCallCover(callback: DefaultObserver<ChatCallCoverWrapper?>) {
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.coverListUrl,
                CommonParamsBuilder().build(MainApplication.getAppContext()),
                ResponseTypeToken(ChatCallCoverWrapper::class.java)
            ), callback
        )
    }

    fun selectCallCover(coverId: Long, callback: DefaultObserver<String>) {
        subscribeUntilDestroy(
            ApiClient.getInstance().put(
                ApiEndpoints.deleteCoverUrl,
                JsonBuilder.create().apply {
                    // The body carries only cover_id, and the reply is parsed as a plain String.
                    put("cover_id", coverId)
                }.json.toString(),
                CommonParamsBuilder().build(
                    MainApplication
                        .getAppContext()
                ),
                ResponseTypeToken(String::class.java)
            ), callback
        )
    }
}
