/*
 * Fetches a couples match from the server and hands the parsed CouplesMatchBean to the caller's
 * observer. The request carries the common parameters built from the application context, and
 * subscribeUntilDestroy binds the subscription to the lifecycle provider passed to the
 * constructor.
 */
package app.couples.model

import app.couples.model.bean.CouplesMatchBean
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.BaseObserver
import cn.lannenia.maybe.MainApplication
import com.trello.rxlifecycle2.LifecycleProvider

class CouplesMatchModel(context: LifecycleProvider<Any>) : LifecycleBinder(context) {

    fun requestMatch(callback: BaseObserver<CouplesMatchBean>) {
        val commonParams = CommonParams.CommonParamsBuilder().build(MainApplication.getAppContext())
        subscribeUntilDestroy(ApiClient.getInstance().request(ApiEndpoints.cpMatchUrl, commonParams,
                ResponseTypeToken(CouplesMatchBean::class.java)), callback)
    }
}
