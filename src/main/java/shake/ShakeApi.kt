/*
 * Calls the shake feature's endpoints: loading home-screen text, requesting a shake reward,
 * reporting an entrance action and setting the auto-shake switch. Every method builds common
 * params against MainApplication's context instead of the constructor's, sends through ApiClient
 * and binds the observable and callback with subscribeUntilDestroy. The home and switch calls pass
 * their value in the common params, while the result and report calls post a JSON body.
 */
package shake

import android.content.Context
import app.legal.ApiEndpoints as APIConfigure
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.DefaultObserver
import app.util2.JSONObjectBuilder
import cn.lannenia.maybe.MainApplication
import shake.bean.ShakeHomeBean
import shake.bean.ShakeResultBean

class ShakeApi(context: Context) : LifecycleBinder(context) {
    /**
     * 请求摇一摇首页面数据
     * @param source 摇一摇入口来源
     * @param callback 回调
     */
    fun fetchShakeHome(source: String?, callback: DefaultObserver<ShakeHomeBean>) {
        val commonBuilder = CommonParams.CommonParamsBuilder()
        // A null source is sent as an empty string rather than omitted.
        commonBuilder.put("shake_source", source ?: "")
        val observable = ApiClient.getInstance().get(APIConfigure.shakeHomeUrl, commonBuilder.build(MainApplication.getAppContext()), ResponseTypeToken(ShakeHomeBean::class.java))
        subscribeUntilDestroy(observable, callback)
    }

    /**
     * 请求摇一摇接口奖励内容
     * @param source 摇一摇入口来源
     * @param callback 回调
     */
    fun fetchShakeResult(source: String?, callback: DefaultObserver<ShakeResultBean>) {
        val commonBuilder = CommonParams.CommonParamsBuilder()
        val params = commonBuilder.build(MainApplication.getAppContext())
        val helper = JSONObjectBuilder.build()
        // Follows the same null-to-empty rule as the home call, but the value is placed in the
        // JSON body.
        helper.put("shake_source", source ?: "")
        val requestBody = helper.create().toString()
        val observable = ApiClient.getInstance().post(APIConfigure.shakeUrl, requestBody, params, ResponseTypeToken(ShakeResultBean::class.java))
        subscribeUntilDestroy(observable, callback)
    }

    /**
     * 上报入口actionType
     * @param type 上报用户行为
     * @param callback 回调
     */
    fun reportShakeAction(type: Int, callback: DefaultObserver<Any>? = null) {
        val commonBuilder = CommonParams.CommonParamsBuilder()
        val params = commonBuilder.build(MainApplication.getAppContext())
        val helper = JSONObjectBuilder.build()
        helper.put("action_type", type)
        val requestBody = helper.create().toString()
        // Typed as Any because the response content is not read here; the callback defaults to
        // null.
        val observable = ApiClient.getInstance().post(APIConfigure.shakeReportEntranceUrl, requestBody, params, ResponseTypeToken(Any::class.java))
        subscribeUntilDestroy(observable, callback)
    }

    /**
     * 更新摇一摇自动化开关
     * @param status 开关状态
     * @param callback 回调
     */
    fun updateShakeSwitch(status: Int, callback: DefaultObserver<Any>) {
        val commonBuilder = CommonParams.CommonParamsBuilder()
        commonBuilder.put("switch_value", status)
        // Posts an empty body; the switch value travels only in the common params.
        val observable = ApiClient.getInstance().post(APIConfigure.shakeSetupUrl, "", commonBuilder.build(MainApplication.getAppContext()), ResponseTypeToken(Any::class.java))
        subscribeUntilDestroy(observable, callback)
    }
}
