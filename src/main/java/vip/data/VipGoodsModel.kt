/*
 * Fetches the VIP goods list for one screen. requestVipGoods builds the common params, asks
 * ApiClient for a VipGoodsInfoBean and hands the result to subscribeUntilDestroy. Errors first go
 * through RetryHandler, which feeds each failure to RetryDelayFunction. That function turns an
 * error into either a delayed retry or a final error.
 */
package vip.data

import android.content.Context
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.vip.model.bean.VipGoodsInfoBean
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class VipGoodsModel(provider: Context) : LifecycleBinder(provider) {
    
    /**
     * 拉取vip商品信息
     */
    fun requestVipGoods(callbackAdapter: DefaultObserver<VipGoodsInfoBean>) {
        val params = CommonParams.CommonParamsBuilder().build(MainApplication.getAppContext())
        val observable = ApiClient.getInstance().request(ApiEndpoints.vipGoodsUrl, params, ResponseTypeToken(VipGoodsInfoBean::class.java))
            .retryWhen(RetryHandler())
        subscribeUntilDestroy(observable, callbackAdapter)
    }

    class RetryHandler : Function<Observable<Throwable>, ObservableSource<*>> {
        override fun apply(observable: Observable<Throwable>): ObservableSource<*> {
            // A timer emission from the mapped source triggers a resubscribe, and an error from it
            // ends the retry loop.
            return observable.flatMap(RetryDelayFunction)
        }
    }

    // 接口异常时延迟2秒后重试，其他错误直接抛出
    object RetryDelayFunction : Function<Throwable, ObservableSource<*>> {
        override fun apply(throwable: Throwable): ObservableSource<*> {
            // Any throwable that is not an ApiException ends the stream with that throwable and is
            // not retried.
            return if (throwable is ApiException) {
                Observable.timer(2, TimeUnit.SECONDS)
            } else {
                Observable.error<Any>(throwable)
            }
        }
    }
}
