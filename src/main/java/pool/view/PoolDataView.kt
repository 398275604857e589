/*
 * Callbacks a pool screen implements to show data, refresh, and receive state and type.
 */
package pool.view

import app.mvp.view.MvpView
import cn.lannenia.maybe.pool.bean.PoolDataBean

interface PoolDataView : MvpView {
    fun showPoolData(dataBean: PoolDataBean)
    fun refreshPool()
    fun setPoolState(openState: Int)
    fun setPoolType(poolType: Int)
}
