/*
 * Loads pages of call records for a SessionListView and carries a server cursor from one request
 * to the next. getListData builds params from the page number and the stored cursor, then sends
 * the request bound to the view's rx provider. A successful response goes to showSessions with its
 * content and has_next; a failure goes to onLoadFailed.
 */
package app.callrecord.presenter

import app.base.presenter.EmptyPresenter
import app.callrecord.bean.AVChatRecordBean
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import cn.lannenia.maybe.bean.BasePageBean
import recent.session.contract.SessionListView

class CallRecordPresenter(val mView: SessionListView) : EmptyPresenter(mView) {

    /**
     * Null until the first request; afterwards it holds the page_cursor from the most recent
     * response.
     */
    private var pageCursor: String? = null

    fun getListData(page: Int, refresh: Boolean) {
        // Page 1 resets the cursor, so a reload starts from the beginning; later pages send back
        // what the previous response returned.
        if (page == 1) {
            pageCursor = ""
        }
        val params = CommonParams.CommonParamsBuilder().apply {
            put("page", page)
            put("page_cursor", pageCursor ?: "")
        }.build(mView.currentActivity)
        LifecycleBinder.subscribeWithProvider(
            mView.rxProvider,
            ApiClient.instance.request(
                ApiEndpoints.videoRecordsUrl,
                params,
                ResponseTypeToken<BasePageBean<AVChatRecordBean>>(BasePageBean::class.java, AVChatRecordBean::class.java)
            ),
            object : DefaultObserver<BasePageBean<AVChatRecordBean>>() {
                override fun onNext(v: BasePageBean<AVChatRecordBean>) {
                    // Stored so that the next page request sends it back as page_cursor.
                    pageCursor = v.page_cursor
                    mView.showSessions(v.content, refresh, v.has_next)
                }
                override fun onError(e: ApiException) {
                    mView.onLoadFailed()
                }
            }
        )
    }
}
