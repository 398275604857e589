/*
 * Wraps the wish-gift HTTP endpoints. Each method builds common query parameters with
 * CommonParams.Builder bound to the context, creates a GET or POST request on the shared ApiClient
 * instance with a response type token, and passes it to subscribeUntilDestroy together with the
 * caller's observer, which ties the subscription to this LifecycleBinder. The two POST methods
 * serialize a JSON body with JsonBuilder, while the GET methods send only query parameters. No
 * state is kept between calls, so the methods can be called in any order.
 */
package app.api.request

import android.content.Context
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.BaseObserver
import app.net.observer.DefaultObserver
import app.util2.JsonBuilder
import app.util4.firstNonEmpty
import cn.lannenia.maybe.my.model.bean.WishGiftBean
import cn.lannenia.maybe.my.model.bean.WishGiftItemBean
import cn.lannenia.maybe.my.model.bean.WishGiftListBean
import org.json.JSONArray

class WishGiftRepository(context: Context) : LifecycleBinder(context) {

    /**
     * 设置送礼开关
     * @param switchValue 开关值
     */
    fun fetchSwitchValue(switchValue: Int, callback: BaseObserver<String>) {
        val params = CommonParams.Builder()
            .put("switch_value", switchValue)
            .build(context)
        // This GET passes an empty map as an extra argument, which the other GET calls in this
        // class do not.
        val request = ApiClient.getInstance().get(
            ApiEndpoints.wishGiftSetupUrl,
            params,
            hashMapOf(),
            ResponseTypeToken(String::class.java)
        )
        subscribeUntilDestroy(request, callback)
    }

    /**
     * 获取愿望礼物设置
     */
    fun fetchWishGift(callback: BaseObserver<WishGiftBean>) {
        val params = CommonParams.Builder().build(context)
        val request = ApiClient.getInstance().get(
            ApiEndpoints.wishGiftSettingDetailUrl,
            params,
            ResponseTypeToken(WishGiftBean::class.java)
        )
        subscribeUntilDestroy(request, callback)
    }

    /**
     *送礼
     */
    fun sendWishGift(giftId: Long, sonUid: Long, apiCallbackAdapter: DefaultObserver<WishGiftBean>) {
        val params = CommonParams.Builder().build(context)
        // The body hardcodes env "WISH_GIFT" and gift_num 1, so each call gives exactly one of
        // giftId to sonUid.
        val json = JsonBuilder.create().apply {
            put("gift_id", giftId)
            put("env", "WISH_GIFT")
            put("gift_num", 1)
            put("son_uid", sonUid)
        }.json.toString()
        val request = ApiClient.getInstance().post(
            ApiEndpoints.wishGiftGiveUrl, json,
            params,
            ResponseTypeToken(WishGiftBean::class.java)
        )
        subscribeUntilDestroy(request, apiCallbackAdapter)
    }

    /**
     *  根据uid接口获取送礼信息
     *  @param  targetUid 要查看对方的uid
     */
    fun fetchWishGiftByUid(targetUid: Long, callback: BaseObserver<WishGiftBean>) {
        val params = CommonParams.Builder()
            .put("target_uid", targetUid)
            .build(context)
        val request = ApiClient.getInstance().get(
            ApiEndpoints.wishGiftDetailUrl,
            params,
            ResponseTypeToken(WishGiftBean::class.java)
        )
        subscribeUntilDestroy(request, callback)
    }


    fun fetchWishGiftList(callback: BaseObserver<WishGiftListBean>) {
        val params = CommonParams.Builder().build(context)
        val request = ApiClient.getInstance().get(
            ApiEndpoints.wishGiftListUrl,
            params,
            ResponseTypeToken(WishGiftListBean::class.java)
        )
        subscribeUntilDestroy(request, callback)
    }

    /**
     *  设置愿望礼物
     *  @param  [list] 礼物列表
     */
    fun sendWishGiftItems(
        list: List<WishGiftItemBean>,
        apiCallbackAdapter: DefaultObserver<WishGiftBean>
    ) {
        // Collects one {gift_id, gift_num} object per wish item and sends them under "items".
        val requestJsonArr = JSONArray()

        list.forEach {
            // Items whose isEmpty() is true are skipped. If the list is empty or every item is
            // empty, the request is still posted with "items": [].
            if (!it.isEmpty()) {
                val wishItemJson = JsonBuilder.create().apply {
                    // gift_id goes through firstNonEmpty with a 0L fallback, while need_num is
                    // sent unchanged.
                    put("gift_id", firstNonEmpty(it.gift_id, 0L))
                    put("gift_num", it.need_num)
                }
                // The underlying JSON object is added to the array, not the builder.
                requestJsonArr.put(wishItemJson.json)
            }
        }
        val params = CommonParams.Builder().build(context)
        val json = JsonBuilder.create().apply {
            put("items", requestJsonArr)
        }.json.toString()
        val request = ApiClient.getInstance().post(
            ApiEndpoints.wishGiftSettingUrl, json,
            params,
            ResponseTypeToken(WishGiftBean::class.java)
        )
        subscribeUntilDestroy(request, apiCallbackAdapter)
    }
}
