/*
 * Handles real-name verification. It fetches the user's existing verification info, submits a face
 * photo for comparison, and reports a finished verification order. Each request sends uid and
 * auth_token as common parameters built with the application context. Each request is passed with
 * the view's rx provider to LifecycleBinder, and its results arrive through DefaultObserver
 * callbacks. The face check shows a loading state first and then ends in a state, failure or toast
 * outcome.
 */
package app.chat.presenter

import app.base.presenter.EmptyPresenter
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.manor.view.RealAuthView
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.util2.JsonBuilder
import app.wish.gift.api.verify.FaceVerifyInfoBean
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.RealAuthBean

class RealAuthPresenter(val mView: RealAuthView)
    : EmptyPresenter(mView) {
    //获取实名认证信息
    fun getRealAuthInfo(uid: Long?, token: String?) {
        val params = CommonParams.Builder().apply {
            add("uid", uid)
            add("auth_token", token)
        }
        val typeToken = ResponseTypeToken(RealAuthBean::class.java)

        LifecycleBinder.bind(mView.rxProvider,
                ApiClient.getInstance().get(ApiEndpoints.realAuthUrl,
                        params.build(MainApplication.getAppContext()), typeToken),
                object : DefaultObserver<RealAuthBean>() {
                    override fun onNext(t: RealAuthBean?) {
                        super.onNext(t)
                        // The bean is passed on even when null. Errors fall to DefaultObserver's
                        // default handling.
                        mView.showRealAuth(t)
                    }
                })
    }

    //获取验证结果
    fun getVerifyInfo(photo: String?, sourcePhoto: String, uid: Long?, token: String?) {
        val params = CommonParams.Builder().apply {
            add("uid", uid)
            add("auth_token", token)
        }.build(MainApplication.getAppContext())
        // The photo pair travels as a JSON body, while uid and token stay in the common
        // parameters.
        val jsonBuilder = JsonBuilder.create()
        jsonBuilder.put("photo", photo)
        jsonBuilder.put("source_photo_str", sourcePhoto)
        val json = jsonBuilder.json.toString()

        // Loading is signalled before the request is bound, so the view sees it before any
        // callback.
        mView.onLoadData()
        val typeToken = ResponseTypeToken(FaceVerifyInfoBean::class.java)
        LifecycleBinder.bind(mView.rxProvider,
                ApiClient.getInstance().postJson(ApiEndpoints.faceReportInfoUrl,
                        json, params, typeToken),
                object : DefaultObserver<FaceVerifyInfoBean>() {
                    override fun onNext(t: FaceVerifyInfoBean?) {
                        if (t != null) {
                            mView.showAuthState(t)
                        } else {
                            // A null result is routed into onError with no exception. That ends in
                            // showAuthToast with a null message rather than showAuthFailure.
                            onError(null)
                        }
                    }

                    override fun onError(apiException: ApiException?) {
                        super.onError(apiException)
                        // 3200 is reported as an authentication failure
                        if (apiException != null && apiException.code == 3200) {
                            mView.showAuthFailure(null)
                        } else {
                            mView.showAuthToast(apiException?.message)
                        }
                    }
                })
    }

    //上报认证结果
    fun postVerifyResult(uid: Long?, orderNo: String?, token: String?) {
        // Without an order number, nothing is sent.
        if (orderNo != null) {
            val params = CommonParams.Builder().apply {
                add("uid", uid)
                add("auth_token", token)
                add("order_no", orderNo)
            }.build(MainApplication.getAppContext())

            LifecycleBinder.bind(mView.rxProvider,
                    ApiClient.getInstance().post(ApiEndpoints.faceResultCallbackUrl,
                            params, HashMap(), ResponseTypeToken(String::class.java)),
                    VerifyResultCallback())
        }
    }

    /**
     * Adds no overrides, so the report's outcome is handled only by DefaultObserver's defaults.
     * Being a nested class, it holds no reference to the presenter.
     */
    class VerifyResultCallback : DefaultObserver<String>()
}
