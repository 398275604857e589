/*
 * View callback for trade screens that receives trade configuration and goods results, each of
 * which may be null.
 */
package app.trade.callback

import app.mvp.view.MvpView
import cn.lannenia.maybe.trade.model.bean.TradeConfigs
import cn.lannenia.maybe.trade.model.bean.TradeGoodsBean

interface TradeCallback : MvpView {
    fun onTradeConfigs(configs: TradeConfigs?)

    fun onTradeGoods(goods: TradeGoodsBean?)
}
