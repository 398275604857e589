/*
 * View contract for a paged wealth flow list; onLoadFail's error defaults to null, so callers may
 * omit it.
 */
package app.group.family.contract

import app.mvp.view.MvpView
import cn.lannenia.maybe.message.group.bean.GroupWealthFlow

interface WealthFlowCallback : MvpView {

    fun onLoadFail(e: Exception? = null)

    fun showWealthFlows(datas: List<GroupWealthFlow>?, is_refresh: Boolean, hasNext: Boolean)
}
