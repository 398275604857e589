/*
 * Groups the manor requests: loading home, plants, dresses, props, shop, boxes, tasks, trends and
 * ranks, and acting by planting, harvesting, stealing, opening boxes, completing tasks and
 * exchanging items. Each method builds common parameters from the binder's context, optionally
 * adds values with put, calls ApiClient get or put with a ResponseTypeToken for the expected
 * model, and passes the call plus observer to subscribeUntilDestroy. Reads send parameters only;
 * most writes send a JsonBuilder body, while openBox sends an empty body. completeTask alone
 * builds its own observer.
 */
package app.api.request

import android.content.Context
import app.ads.api.ValueCallback
import app.lifecycle.LifecycleBinder
import app.legal.ApiEndpoints
import app.legal.CommonParams.CommonParamsBuilder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.BaseObserver
import app.net.observer.DefaultObserver
import app.net.error.ApiException
import app.util2.JsonBuilder
import app.util4.showMessageToast
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.BasePageBean
import cn.lannenia.maybe.my.model.bean.ManorBoxInfo
import cn.lannenia.maybe.my.model.bean.ManorDress
import cn.lannenia.maybe.my.model.bean.ManorFundsRankBean
import cn.lannenia.maybe.my.model.bean.ManorHomeInfo
import cn.lannenia.maybe.my.model.bean.ManorLand
import cn.lannenia.maybe.my.model.bean.ManorPlant
import cn.lannenia.maybe.my.model.bean.ManorProps
import cn.lannenia.maybe.my.model.bean.ManorShopGoods
import cn.lannenia.maybe.my.model.bean.ManorStealGroupItem
import cn.lannenia.maybe.my.model.bean.ManorStealMemberItem
import cn.lannenia.maybe.my.model.bean.ManorTaskInfo
import cn.lannenia.maybe.my.model.bean.ManorTaskResult
import cn.lannenia.maybe.my.model.bean.ManorTrend
import cn.lannenia.maybe.my.model.bean.ManorUpdateBean

class ManorApi(context: Context) : LifecycleBinder(context) {

    /**
     * The token pairs MutableList with ManorPlant so the reply matches the List<ManorPlant>
     * observer; loadManorDresses and loadProps use the same pairing with their own element class.
     */
    fun loadManorPlants(callback: BaseObserver<List<ManorPlant>?>) {
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.manorPlantListUrl,
                CommonParamsBuilder().build(context),
                ResponseTypeToken(
                    MutableList::class.java,
                    ManorPlant::class.java
                )
            ), callback
        )
    }

    /**
     * 偷取列表
     */
    fun loadStealMembers(page: String, callback: DefaultObserver<BasePageBean<ManorStealMemberItem>?>) {
        // page is passed as the caller's string unchanged, so the caller decides how pages are
        // counted; the reply is a BasePageBean of ManorStealMemberItem.
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.manorStoleUsersUrl,
                CommonParamsBuilder().apply {
                    put("page", page)
                }.build(context),
                ResponseTypeToken(
                    BasePageBean::class.java, ManorStealMemberItem::class.java
                )
            ),
            callback
        )
    }

    /**
     * 开箱子
     */
    fun openBox(type: String?, apiCallback: DefaultObserver<ManorBoxInfo>) {
        // The request body is an empty string and the box choice travels as the open_box_number
        // parameter; a null type becomes an empty string, so the parameter is always present.
        subscribeUntilDestroy(
            ApiClient.getInstance().put(
                ApiEndpoints.manorBoxOpenUrl,
                "",
                CommonParamsBuilder().apply {
                    put("open_box_number", type ?: "")
                }.build(context),
                ResponseTypeToken(
                    ManorBoxInfo::class.java
                )
            ),
            apiCallback
        )
    }

    /**
     * 庄园数据
     */
    fun loadManorHome(targetUid: Long, callback: BaseObserver<ManorHomeInfo?>) {
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.manorHomeUrl,
                CommonParamsBuilder().apply {
                    // target_uid is put as a Long, unlike the paged calls that pass page as text.
                    put("target_uid", targetUid)
                }.build(context),
                ResponseTypeToken(ManorHomeInfo::class.java)
            ),
            callback
        )
    }

    /**
     * 偷植记录
     */
    fun loadStealMemberRecords(page: String, callback: DefaultObserver<BasePageBean<ManorStealMemberItem>?>) {
        // Same shape as loadStealMembers but against manorStoleMyUsersUrl; both parse into
        // BasePageBean of ManorStealMemberItem, so the caller gets the same model for either list.
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.manorStoleMyUsersUrl,
                CommonParamsBuilder().apply {
                    put("page", page)
                }.build(context),
                ResponseTypeToken(
                    BasePageBean::class.java, ManorStealMemberItem::class.java
                )
            ),
            callback
        )
    }

    /**
     * 资金排行
     */
    fun loadFundsRank(apiCallback: DefaultObserver<ManorFundsRankBean?>) {
        // Takes no extra parameters; the reply is parsed as ManorFundsRankBean, the same model
        // that loadFundsRankByType returns.
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.manorRecommendGroupUrl,
                CommonParamsBuilder().build(context),
                ResponseTypeToken(
                    ManorFundsRankBean::class.java
                )
            ),
            apiCallback
        )
    }

    /**
     * 我的装扮列表
     */
    fun loadManorDresses(callback: BaseObserver<List<ManorDress>?>) {
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.manorDressListUrl,
                CommonParamsBuilder().build(context),
                ResponseTypeToken(
                    MutableList::class.java,
                    ManorDress::class.java
                )
            ),
            callback
        )
    }

    fun loadShopGoods(apiCallback: DefaultObserver<ManorShopGoods?>) {
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.manorStoreUrl,
                CommonParamsBuilder().build(context),
                ResponseTypeToken(
                    ManorShopGoods::class.java
                )
            ),
            apiCallback
        )
    }

    /**
     * 庄园种植
     */
    fun plantCrop(
        plantId: Long,
        landId: Long,
        apiCallbackAdapter: DefaultObserver<ManorUpdateBean>,
    ) {
        // The body names the land and the plant, for example {"land_id": 3, "plant_id": 12}; the
        // reply is parsed as ManorUpdateBean.
        subscribeUntilDestroy(
            ApiClient.getInstance().put(
                ApiEndpoints.manorPlantingUrl,
                JsonBuilder.create().apply {
                    put("land_id", landId)
                    put("plant_id", plantId)
                }.json.toString(),
                CommonParamsBuilder().build(context),
                ResponseTypeToken(
                    ManorUpdateBean::class.java
                )
            ),
            apiCallbackAdapter
        )
    }

    /**
     * 庄园收获
     */
    fun harvestLand(
        targetUid: Long, land: ManorLand, apiCallbackAdapter: DefaultObserver<ManorUpdateBean>,
    ) {
        // Both land.id and land.planting_record_id are read from the passed ManorLand, so an
        // outdated land object sends outdated ids; target_uid is sent beside them.
        subscribeUntilDestroy(
            ApiClient.getInstance().put(
                ApiEndpoints.manorPlantGatherUrl,
                JsonBuilder.create().apply {
                    put("land_id", land.id)
                    put("planting_record_id", land.planting_record_id)
                    put("target_uid", targetUid)
                }.json.toString(),
                CommonParamsBuilder().build(context),
                ResponseTypeToken(
                    ManorUpdateBean::class.java
                )
            ),
            apiCallbackAdapter
        )
    }

    /**
     * 道具列表
     */
    fun loadProps(goodsType: String, entry: Boolean, callback: DefaultObserver<List<ManorProps>?>) {
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.manorGoodsListUrl,
                CommonParamsBuilder().apply {
                    // entry true sends "1", and false sends an empty string rather than dropping
                    // the key, so the parameter is present either way.
                    put("entry", if (entry) "1" else "")
                    put("goods_type", goodsType)
                }.build(context),
                ResponseTypeToken(
                    MutableList::class.java,
                    ManorProps::class.java
                )
            ),
            callback
        )
    }

    /**
     * 庄园偷取列表
     */
    fun loadStealGroups(page: String, callback: DefaultObserver<BasePageBean<ManorStealGroupItem>?>) {
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.manorStoleGroupsUrl,
                CommonParamsBuilder().apply {
                    put("page", page)
                }.build(context),
                ResponseTypeToken(
                    BasePageBean::class.java, ManorStealGroupItem::class.java
                )
            ),
            callback
        )
    }

    /**
     * 分组详情
     */
    fun loadGroupStealMembers(groupId: Long, page: Int, callback: DefaultObserver<BasePageBean<ManorStealMemberItem>?>) {
        // page and groupId are turned into strings before being put, unlike loadManorTrends, which
        // puts page as an Int; page 2 of group 7 gives page="2" and group_id="7".
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.manorStoleGroupUsersUrl,
                CommonParamsBuilder().apply {
                    put("page", page.toString())
                    put("group_id", groupId.toString())
                }.build(context),
                ResponseTypeToken(
                    BasePageBean::class.java, ManorStealMemberItem::class.java
                )
            ),
            callback
        )
    }

    /**
     * 偷取
     */
    fun stealCrop(
        dataId: Long,
        plantingRecordId: Long,
        goodsId: Long,
        type: String?,
        subType: String?,
        isFree: Boolean,
        callback: DefaultObserver<ManorUpdateBean>
    ) {
        subscribeUntilDestroy(
            ApiClient.getInstance().put(
                ApiEndpoints.manorUseGoodsUrl,
                JsonBuilder.create().apply {
                    // sub_type and type are added only when they are non-null and non-empty, so an
                    // empty string leaves the key out instead of sending it. The three ids and
                    // is_free are always sent: type null with a non-empty subType gives sub_type
                    // plus those four keys.
                    if (!subType.isNullOrEmpty()) put("sub_type", subType)
                    if (!type.isNullOrEmpty()) put("type", type)
                    put("planting_record_id", plantingRecordId)
                    put("data_id", dataId)
                    put("goods_id", goodsId)
                    put("is_free", isFree)
                }.json.toString(),
                CommonParamsBuilder().build(context),
                ResponseTypeToken(
                    ManorUpdateBean::class.java
                )
            ),
            callback
        )
    }

    /**
     * 庄园动态
     */
    fun loadManorTrends(
        manorId: Long,
        page: Int,
        pageCursor: String?,
        apiCallback: DefaultObserver<BasePageBean<ManorTrend>?>
    ) {
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.manorTrendUrl,
                CommonParamsBuilder().apply {
                    put("manor_id", manorId)
                    put("page", page)
                    // A null pageCursor becomes an empty string, so page_cursor is always sent
                    // next to the numeric page.
                    put("page_cursor", pageCursor ?: "")
                }.build(context),
                ResponseTypeToken(
                    BasePageBean::class.java, ManorTrend::class.java
                )
            ),
            apiCallback
        )
    }

    /**
     * 任务系统信息
     */
    fun loadTaskInfo(manorId: Long, apiCallback: DefaultObserver<ManorTaskInfo?>) {
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.manorTaskUrl,
                CommonParamsBuilder().apply {
                    put("manor_id", manorId)
                }.build(context),
                ResponseTypeToken(
                    ManorTaskInfo::class.java
                )
            ),
            apiCallback
        )
    }

    /**
     * 完成任务
     */
    fun completeTask(
        manorId: Long,
        taskType: String?,
        onFunds: ((ManorUpdateBean) -> Unit)?,
        resultCallback: ValueCallback<ManorTaskResult?>?
    ) {
        // Instead of taking a DefaultObserver, the method builds one that shows toasts and then
        // forwards the result, giving callers two hooks: onFunds for a positive funds amount and
        // resultCallback for the raw result. A null taskType is sent as an empty task_type.
        subscribeUntilDestroy(
            ApiClient.getInstance().put(
                ApiEndpoints.manorTaskManualUrl,
                JsonBuilder.create().apply {
                    put("manor_id", manorId)
                    put("task_type", taskType ?: "")
                }.json.toString(),
                CommonParamsBuilder().build(context),
                ResponseTypeToken(
                    ManorTaskResult::class.java
                )
            ),
            object : DefaultObserver<ManorTaskResult>() {
                override fun onNext(result: ManorTaskResult?) {
                    // A null result skips the toast and funds checks, but it is still passed to
                    // resultCallback below.
                    result?.let {
                        it.toast?.let { msg -> showMessageToast(msg) }
                        // Missing funds count as zero, so onFunds runs only for a strictly
                        // positive amount: funds 50 yields ManorUpdateBean(50, null, null, null),
                        // while funds 0 or null yields no call.
                        if ((it.funds ?: 0L) > 0L) {
                            onFunds?.invoke(ManorUpdateBean(it.funds, null, null, null))
                        }
                    }
                    // Runs for every successful reply, null included, after the toast and funds
                    // handling.
                    resultCallback?.accept(result)
                }

                override fun onError(error: ApiException?) {
                    // The base handling runs first; then a toast shows the error message, or the
                    // server_error string when the error or its message is null.
                    super.onError(error)
                    showMessageToast(error?.message ?: context.getString(R.string.server_error))
                }
            }
        )
    }

    /**
     * 箱子信息
     */
    fun loadBoxInfo(apiCallback: DefaultObserver<ManorBoxInfo?>) {
        // Reads the same ManorBoxInfo model that openBox returns, without sending any extra
        // parameters.
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.manorBoxInfoUrl,
                CommonParamsBuilder().build(context),
                ResponseTypeToken(
                    ManorBoxInfo::class.java
                )
            ),
            apiCallback
        )
    }

    /**
     * 资金排行
     */
    fun loadFundsRankByType(rankType: Int, apiCallback: DefaultObserver<ManorFundsRankBean?>) {
        subscribeUntilDestroy(
            ApiClient.getInstance().get(
                ApiEndpoints.manorFundsRankUrl,
                CommonParamsBuilder().apply {
                    // rank_type is the caller's Int, sent as given; the endpoint differs from
                    // loadFundsRank, though both parse ManorFundsRankBean.
                    put("rank_type", rankType)
                }.build(context),
                ResponseTypeToken(
                    ManorFundsRankBean::class.java
                )
            ),
            apiCallback
        )
    }

    /**
     * 商店兑换
     */
    fun useItem(
        itemId: Long,
        type: String,
        count: Int,
        apiCallback: DefaultObserver<ManorTaskResult?>
    ) {
        subscribeUntilDestroy(
            ApiClient.getInstance().put(
                ApiEndpoints.manorStoreExchangeUrl,
                JsonBuilder.create().apply {
                    // Exchanging 2 of item 9 sends item_id 9, count 2 and the given type; the
                    // reply reuses the ManorTaskResult model rather than ManorUpdateBean.
                    put("item_id", itemId)
                    put("count", count)
                    put("type", type)
                }.json.toString(),
                CommonParamsBuilder().build(context),
                ResponseTypeToken(
                    ManorTaskResult::class.java
                )
            ),
            apiCallback
        )
    }
}
