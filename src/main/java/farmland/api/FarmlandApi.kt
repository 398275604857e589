/*
 * Wraps the farmland game's HTTP calls. Every method builds CommonParams from the application
 * context, not the context given to the constructor. Writes use post with a JSON string body, and
 * reads use get with their fields in the common params. Each call asks ApiClient for an observable
 * typed by a ResponseTypeToken of the response class, then passes it, with the caller's
 * BaseObserver, to subscribeUntilDestroy inherited from LifecycleBinder. The methods share no
 * fields and never call each other, so the caller decides the order of calls.
 */
package farmland.api

import android.content.Context
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.BaseObserver
import app.util2.JsonBuilder
import cn.lannenia.maybe.MainApplication
import farmland.bean.FarmlandBean
import farmland.bean.LandGatherBean
import farmland.bean.PlantSeedBean
import farmland.bean.GameUnlockBean as UnlockInfo
import farmland.bean.GameUnlockSuccess as UnlockSuccess

class FarmlandApi(context: Context) : LifecycleBinder(context) {

    /**
     * 点击解锁地块
     */
    fun unlockFarmland(unlockType: Int, callback: BaseObserver<UnlockSuccess>) {
        // The builder gets no extra fields here, because the unlock type goes in the JSON body
        // instead.
        val commonParams =
            CommonParams.CommonParamsBuilder().build(MainApplication.getAppContext())
        val jsonParams = JsonBuilder.create()
        // For example, unlockType 2 gives the body {"unlock_type":2}.
        jsonParams.put("unlock_type", unlockType)

        val observable =
            ApiClient.getInstance().post<UnlockSuccess>(
                ApiEndpoints.qyGameUnlockOperateUrl,
                jsonParams.json.toString(),
                commonParams,
                ResponseTypeToken(UnlockSuccess::class.java)
            )
        // Nothing is returned. The outcome reaches the caller only through callback.
        subscribeUntilDestroy(observable, callback)
    }

    /**
     * 获取地块信息
     */
    fun getFarmlands(callback: BaseObserver<UnlockInfo>) {
        // This is a plain GET, so only the shared common params are sent.
        val commonParams =
            CommonParams.CommonParamsBuilder().build(MainApplication.getAppContext())

        val observable =
            ApiClient.getInstance().get<UnlockInfo>(
                ApiEndpoints.qyGameUnlockInfoUrl,
                commonParams,
                ResponseTypeToken(UnlockInfo::class.java)
            )
        subscribeUntilDestroy(observable, callback)
    }

    /**
     * 获取地块小红点状态
     */
    fun getFarmlandState(callback: BaseObserver<UnlockSuccess>) {
        val commonParams =
            CommonParams.CommonParamsBuilder().build(MainApplication.getAppContext())

        // This follows the same GET pattern as getFarmlands, but the response is decoded as
        // UnlockSuccess rather than UnlockInfo.
        val observable =
            ApiClient.getInstance().get<UnlockSuccess>(
                ApiEndpoints.qyGameRedBookUrl,
                commonParams,
                ResponseTypeToken(UnlockSuccess::class.java)
            )
        subscribeUntilDestroy(observable, callback)
    }

    /**
     * 获取地块农作物信息
     */
    fun getFarmlandDetail(
        farmlandId: Long,
        targetUid: Long,
        callback: BaseObserver<FarmlandBean>
    ) {
        // For GET requests, extra fields are put on the builder before build(), so they become
        // part of the params passed to get.
        val params = CommonParams.CommonParamsBuilder()
        params.put("farmland_id", farmlandId)
        params.put("target_uid", targetUid)
        val commonParams = params.build(MainApplication.getAppContext())

        // The response is decoded into FarmlandBean, whose helper methods interpret the status and
        // countdown fields.
        val observable =
            ApiClient.getInstance().get<FarmlandBean>(
                ApiEndpoints.qyGameLandInfoUrl,
                commonParams,
                ResponseTypeToken(FarmlandBean::class.java)
            )
        subscribeUntilDestroy(observable, callback)
    }

    /**
     * 收菜
     */
    fun gatherFruit(
        backpackDataId: Long,
        farmlandId: Long,
        farmlandConfigId: Long,
        targetUid: Long,
        callback: BaseObserver<LandGatherBean>
    ) {
        val commonParams =
            CommonParams.CommonParamsBuilder().build(MainApplication.getAppContext())
        // The body carries four ids, for example
        // {"backpack_data_id":1,"farmland_id":2,"farmland_config_id":3,"target_uid":4}.
        val jsonParams = JsonBuilder.create()
        jsonParams.put("backpack_data_id", backpackDataId)
        jsonParams.put("farmland_id", farmlandId)
        jsonParams.put("farmland_config_id", farmlandConfigId)
        jsonParams.put("target_uid", targetUid)

        val observable =
            ApiClient.getInstance().post<LandGatherBean>(
                ApiEndpoints.qyGameLandCultivateUrl,
                jsonParams.json.toString(),
                commonParams,
                ResponseTypeToken(LandGatherBean::class.java)
            )
        // The LandGatherBean in the response carries the plot's refreshed FarmlandBean, so callers
        // can update the plot without a separate detail call.
        subscribeUntilDestroy(observable, callback)
    }

    /**
     * 种田
     */
    fun plantSeed(
        cultivateRecordId: Long,
        plantSeason: Int,
        targetUid: Long,
        callback: BaseObserver<LandGatherBean>
    ) {
        val commonParams =
            CommonParams.CommonParamsBuilder().build(MainApplication.getAppContext())
        // Planting identifies the plot by cultivate record id and season rather than by farmland
        // id.
        val jsonParams = JsonBuilder.create()
        jsonParams.put("cultivate_record_id", cultivateRecordId)
        jsonParams.put("plant_season", plantSeason)
        jsonParams.put("target_uid", targetUid)

        val observable =
            ApiClient.getInstance().post<LandGatherBean>(
                ApiEndpoints.qyGameLandGatherUrl,
                jsonParams.json.toString(),
                commonParams,
                ResponseTypeToken(LandGatherBean::class.java)
            )
        // The response type is the same LandGatherBean as gatherFruit's, so one observer type can
        // handle both.
        subscribeUntilDestroy(observable, callback)
    }

    /**
     * This GET sends no extra fields, and its result lists the user's props together with a coin
     * count.
     */
    fun getPlantSeeds(callback: BaseObserver<PlantSeedBean>) {
        val commonParams =
            CommonParams.CommonParamsBuilder().build(MainApplication.getAppContext())

        val observable =
            ApiClient.getInstance().get<PlantSeedBean>(
                ApiEndpoints.qyGameSocialPropsUrl,
                commonParams,
                ResponseTypeToken(PlantSeedBean::class.java)
            )
        subscribeUntilDestroy(observable, callback)
    }
}
