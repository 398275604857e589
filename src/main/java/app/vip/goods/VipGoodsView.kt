/*
 * Contract for a view that shows VIP goods data and shows or hides a loading indicator.
 */
package app.vip.goods

import app.mvp.view.MvpView
import cn.lannenia.maybe.vip.model.bean.VipGoodsInfoBean

interface VipGoodsView : MvpView {
    fun showVipGoods(bean: VipGoodsInfoBean)
    fun showLoading()
    fun hideLoading()
}
