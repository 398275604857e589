/*
 * Drives the consignment screen: it fetches trade configs, checks a price against the selected
 * config, and lists a backpack item for sale. The view must set mTradeSelectConfig and
 * mPackageGoods before createTransaction or isLimitPrice can act on them. TradeModel performs the
 * requests. Results go back through TradeCallback, or null goes back on failure.
 */
package app.trade.presenter

import app.base.presenter.EmptyPresenter
import app.events.TradeCreatedEvent
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.trade.callback.TradeCallback
import app.trade.model.TradeModel
import app.util4.firstNonEmpty
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.PackageBean
import cn.lannenia.maybe.trade.model.bean.TradeConfigBean
import cn.lannenia.maybe.trade.model.bean.TradeConfigs
import cn.lannenia.maybe.trade.model.bean.TradeGoodsBean
import org.greenrobot.eventbus.EventBus

/**
 * 交易相关
 */
class TradePresenter(val mView: TradeCallback) : EmptyPresenter(mView) {

    var mTradeSelectConfig: TradeConfigBean? = null
    var mPackageGoods: PackageBean? = null

    /**
     * True when price is below the selected lower_limit. For example, a limit of 100 rejects 99
     * but allows 100. The fallback when no config is selected is 0L.
     */
    fun isLimitPrice(price: Long): Boolean = firstNonEmpty(mTradeSelectConfig?.lower_limit, 0L) > price


    /**
     * 仓库-寄售物品
     */
    fun createTransaction(postPrice: Long) {
        // With 0L as the fallback for a missing package, any id of zero or below stops here.
        val packId = firstNonEmpty(mPackageGoods?.id, 0L)
        if (packId <= 0) {
            return
        }
        val configKey = mTradeSelectConfig?.key
        // Returns when no config is chosen or its key is empty.
        if (configKey.isNullOrEmpty()) {
            //未选择寄售类型
            return
        }
        mModel?.sellBackpackItem(firstNonEmpty(mPackageGoods?.id, 0L), postPrice, firstNonEmpty(mTradeSelectConfig?.key, ""), object : DefaultObserver<TradeGoodsBean>() {
            override fun onNext(bean: TradeGoodsBean?) {
                mView.onTradeGoods(bean)
                // The event is posted after the view is notified, whatever bean arrived, including
                // null.
                EventBus.getDefault().post(TradeCreatedEvent())
            }

            override fun onError(e: ApiException?) {
                if (e?.message.isNullOrEmpty()) {
                    mView.showToast(R.string.net_error)
                } else {
                    mView.showToastMessage(e?.message)
                }
                mView.onTradeGoods(null)
            }
        })
    }

    /**
     * Resolved once on first use. If no activity is attached at that moment, every request is
     * skipped.
     */
    private val mModel: TradeModel? by lazy { mView.currentActivity?.let { TradeModel(it) } }

    /**
     * 获取交易配置项目
     */
    fun getConfigs() {
        mModel?.getTradeConfigs(object : DefaultObserver<TradeConfigs>() {
            override fun onNext(configs: TradeConfigs?) {
                mView.onTradeConfigs(configs)
            }

            override fun onError(e: ApiException?) {
                if (e?.message.isNullOrEmpty()) {
                    mView.showToast(R.string.net_error)
                } else {
                    mView.showToastMessage(e?.message)
                }
                mView.onTradeConfigs(null)
            }
        })
    }

    fun getCurrentTradeType(): String = firstNonEmpty(mTradeSelectConfig?.value, "")
}
