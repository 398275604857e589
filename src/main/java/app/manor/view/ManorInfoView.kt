/*
 * Displays a message list and errors. By default, a successful delete just shows its message
 * through showToast.
 */
package app.manor.view

import app.sollatix.bean.SollatixMessageListBean
import app.mvp.view.MvpView
import app.net.error.ApiException

interface ManorInfoView : MvpView {

    fun showToast(message: String?)

    fun onDeleteSuccess(msg: String?) = showToast(msg)

    fun showInfo(bean: SollatixMessageListBean?)

    fun showError(e: ApiException?)

    fun showFailure(e: ApiException?)
}
