/*
 * Presents a message list and item removal for a ManorInfoView. It creates TemplateMsgApi lazily
 * from the view's rxProvider, so with a null view every call does nothing. Results and errors are
 * forwarded to the matching view callbacks.
 */
package app.chat.presenter

import app.sollatix.bean.SollatixMessageListBean
import app.api.request.TemplateMsgApi
import app.base.presenter.EmptyPresenter
import app.manor.view.ManorInfoView
import app.net.error.ApiException
import app.net.observer.DefaultObserver

class SollatixMessagePresenter(private val mView: ManorInfoView?) : EmptyPresenter(mView) {

    private val mModel: TemplateMsgApi? by lazy {
        mView?.let {
            TemplateMsgApi(it.rxProvider)
        }
    }

    /**
     * Sends the id through loadTemplateById and reports the returned string to the view as a
     * delete success.
     */
    fun deleteSollatixMessageItem(id: Int) {
        mModel?.loadTemplateById(id, object : DefaultObserver<String?>() {
            override fun onNext(result: String?) {
                super.onNext(result)
                mView?.onDeleteSuccess(result)
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView?.showFailure(e)
            }
        })
    }

    fun getSollatixMessageList() {
        mModel?.loadTemplateMsgList(object : DefaultObserver<SollatixMessageListBean?>() {
            override fun onNext(result: SollatixMessageListBean?) {
                super.onNext(result)
                mView?.showInfo(result)
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView?.showError(e)
            }
        })
    }
}
