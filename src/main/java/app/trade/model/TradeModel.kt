/*
 * Issues trade-related HTTP requests for goods configs, goods details, consignment listings, bids
 * and purchases. Every call builds the common parameters from the application context. The context
 * or lifecycle provider given to the constructor only goes to LifecycleBinder. Reads use GET with
 * parameters, while writes serialize their fields into a JSON string body for POST. Each request's
 * observable is typed by a ResponseTypeToken and handed to subscribeUntilDestroy together with the
 * caller's observer.
 */
package app.trade.model

import android.content.Context
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.BaseObserver
import app.util2.JSONObjectBuilder
import app.util4.firstNonEmpty
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.trade.model.bean.TradeConfigs
import cn.lannenia.maybe.trade.model.bean.TradeGoodsBean
import com.trello.rxlifecycle2.LifecycleProvider

class TradeModel : LifecycleBinder {

    /**
     * Each constructor only forwards its argument to LifecycleBinder, and the
     * subscribeUntilDestroy calls in this class go through that binder.
     */
    constructor(lifecycleProvider: LifecycleProvider<Any>) : super(lifecycleProvider)

    constructor(context: Context) : super(context)

    /**
     * 聊天类型
     */
    enum class ChatType(s: String) {
        SINGLE_CHAT("SINGLE_CHAT"),//单聊
        GROUP_CHAT("GROUP_CHAT"),  //群聊
        CHAT_ROOM("CHAT_ROOM")     //聊天室
    }

    /**
     * 获取交易配置项目
     */
    fun getTradeConfigs(callback: BaseObserver<TradeConfigs>) {
        val context = MainApplication.getAppContext()
        val commonParams = CommonParams.CommonParamsBuilder().build(context)
        // Only the common parameters go on this request, and the response is parsed as
        // TradeConfigs.
        val observable = ApiClient.getInstance().get(ApiEndpoints.goodsConfigUrl, commonParams, ResponseTypeToken(TradeConfigs::class.java))
        subscribeUntilDestroy(observable, callback)
    }


    /**
     * 寄售详情
     */
    fun getTradeGoodsById(tradeId: Long, callback: BaseObserver<TradeGoodsBean>) {
        //        trade_id    寄售单 ID  long
        val commonParamsBuilder = CommonParams.CommonParamsBuilder()
        // The trade id is added to the builder before build, so it is sent along with the common
        // parameters.
        commonParamsBuilder.put("trade_id", tradeId)
        val commonParams = commonParamsBuilder.build(MainApplication.getAppContext())
        val observable = ApiClient.getInstance().get(ApiEndpoints.goodsDetailInfoUrl, commonParams, ResponseTypeToken(TradeGoodsBean::class.java))
        subscribeUntilDestroy(observable, callback)
    }

    /**
     * 仓库-寄售物
     */
    fun sellBackpackItem(backpackDataId: Long, postPrice: Long, tradeType: String, callback: BaseObserver<TradeGoodsBean>) {
        //        back_pack_data_id   	寄售背包物品id	long
        //        post_price   	寄售一口价格	long
        val commonParams = CommonParams.CommonParamsBuilder().build(MainApplication.getAppContext())

        // The listing fields go in the JSON body, while the common parameters are passed to post
        // separately.
        val jsonBuilder = JSONObjectBuilder.build().apply {
            put("back_pack_data_id", backpackDataId)
            put("post_price", postPrice)
            put("trade_type", tradeType)
        }
        val observer = ApiClient.getInstance().post(ApiEndpoints.goodsPostUrl, jsonBuilder.create().toString(), commonParams, ResponseTypeToken(TradeGoodsBean::class.java))
        this.subscribeUntilDestroy(observer, callback)
    }


    /**
     * 拍卖竞标
     */
    fun placeBid(tradeId: Long, bidPrice: Long, envType: String, envTypeId: String?, callback: BaseObserver<String>) {
        //        trade_id    寄售单 ID  long
        //        bid_price   竞标金额  long
        val commonParamsBuilder = CommonParams.CommonParamsBuilder()
        val commonParams = commonParamsBuilder.build(MainApplication.getAppContext())

        val jsonBuilder = JSONObjectBuilder.build().apply {
            put("env_type", envType)
            // envTypeId is nullable, so firstNonEmpty is given "" as the fallback for the
            // env_type_id field.
            put("env_type_id", firstNonEmpty(envTypeId, ""))
            put("trade_id", tradeId)
            put("bid_price", bidPrice)
        }
        // The response is typed as a plain String, so the caller gets no parsed bean.
        val observer = ApiClient.getInstance().post(ApiEndpoints.goodsAuctionUrl, jsonBuilder.create().toString(), commonParams, ResponseTypeToken(String::class.java))
        this.subscribeUntilDestroy(observer, callback)
    }

    /**
     * 购买交易
     */
    fun getTradeDetail(tradeId: Long, callback: BaseObserver<String>) {
        val commonParamsBuilder = CommonParams.CommonParamsBuilder()
        val commonParams = commonParamsBuilder.build(MainApplication.getAppContext())

        // Posts only trade_id to the purchase endpoint, and the result is typed as a String.
        val jsonBuilder = JSONObjectBuilder.build().apply {
            put("trade_id", tradeId)
        }
        val observer = ApiClient.getInstance().post(ApiEndpoints.goodsPurchaseUrl, jsonBuilder.create().toString(), commonParams, ResponseTypeToken(String::class.java))
        this.subscribeUntilDestroy(observer, callback)
    }
}
