/*
 * Wraps the friend-related network requests. Each method builds the common request parameters from
 * the context with the CommonParams builder. It then issues a GET or POST through the ApiClient
 * singleton, with a ResponseTypeToken naming the type the response should be parsed into. The
 * resulting stream and the caller's observer go to subscribeUntilDestroy, inherited from
 * LifecycleBinder, which holds the lifecycle provider given to the constructor. No method returns
 * data or keeps state between calls; results reach callers only through their DefaultObserver.
 */
package app.friends.api

import android.content.Context
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.DefaultObserver
import app.util2.JsonBuilder
import cn.lannenia.maybe.bean.ChatGuideBean
import cn.lannenia.maybe.bean.FlowTopActionWrapperBean
import cn.lannenia.maybe.bean.MakeFriendsBean
import cn.lannenia.maybe.bean.MakeFriendsItemBean
import cn.lannenia.maybe.bean.PublicBean
import cn.lannenia.maybe.bean.UserInfo
import com.trello.rxlifecycle2.LifecycleProvider
import org.json.JSONArray

/**
 * Declares no fields of its own; its only state is the lifecycle provider forwarded to the
 * LifecycleBinder superclass.
 */
class FriendsApi(lifecycleProvider: LifecycleProvider<*>) : LifecycleBinder(
    lifecycleProvider
) {

    /**
     * Requests one page of the flow list with a page size fixed at 20, plus the caller's page and
     * type; a null type is handed to the builder unchanged.
     */
    fun fetchFriendsPage(context: Context?, page: Int, type: String?, callback: DefaultObserver<MakeFriendsBean>) {
        val params = CommonParams.CommonParamsBuilder().apply {
            put("page", page)
            put("page_size", 20)
            put("type", type)
        }.build(context)
        // Unlike the other requests, this one adds paging keys to the builder before
        // build(context).
        subscribeUntilDestroy(
            ApiClient.getInstance().get(ApiEndpoints.flowUrl, params, ResponseTypeToken(MakeFriendsBean::class.java)),
            callback,
        )
    }

    fun fetchFlowTopActions(context: Context?, callback: DefaultObserver<FlowTopActionWrapperBean>) {
        val params = CommonParams.CommonParamsBuilder().build(context)
        subscribeUntilDestroy(
            ApiClient.getInstance().get(ApiEndpoints.topToolsUrl, params, ResponseTypeToken(FlowTopActionWrapperBean::class.java)),
            callback,
        )
    }

    fun fetchPublicInfo(context: Context?, callback: DefaultObserver<PublicBean>) {
        val params = CommonParams.CommonParamsBuilder().build(context)
        subscribeUntilDestroy(
            ApiClient.getInstance().get(ApiEndpoints.publicScreenUrl, params, ResponseTypeToken(PublicBean::class.java)),
            callback,
        )
    }

    /**
     * Passing MutableList together with the item class describes a generic list type, so the
     * response is parsed into List<MakeFriendsItemBean> rather than a single object.
     */
    fun fetchFriendsItems(context: Context?, callback: DefaultObserver<List<MakeFriendsItemBean>>) {
        val params = CommonParams.CommonParamsBuilder().build(context)
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.pickupRecommendUrl,
                params,
                ResponseTypeToken(MutableList::class.java, MakeFriendsItemBean::class.java),
            ),
            callback,
        )
    }

    /**
     * The uid list goes in the POST body as a JSON array under target_uid_list, while the common
     * parameters travel separately; an empty list is sent as an empty array.
     */
    fun fetchUserInfo(context: Context?, uidList: List<Long>, callback: DefaultObserver<UserInfo>) {
        val params = CommonParams.CommonParamsBuilder().build(context)
        val json = JsonBuilder.create().apply {
            put("target_uid_list", JSONArray(uidList))
        }.getJson()
        // For post, the JSON body string comes before the parameters.
        subscribeUntilDestroy(
            ApiClient.getInstance().post(ApiEndpoints.pickupBatchUrl, json.toString(), params,
                ResponseTypeToken(UserInfo::class.java)
            ),
            callback,
        )
    }

    fun fetchChatGuide(context: Context?, callback: DefaultObserver<ChatGuideBean>) {
        val commonParams = CommonParams.CommonParamsBuilder().build(context)
        // Uses a get overload that takes an extra empty map after the common parameters.
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.meetingGuideUrl,
                commonParams,
                emptyMap(),
                ResponseTypeToken(ChatGuideBean::class.java)
            ),
            callback,
        )
    }
}
