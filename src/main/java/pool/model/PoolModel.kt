/*
 * Network calls for the pool screen. Each method builds the common params from the app context,
 * issues the request through ApiClient, and subscribes the caller's observer with
 * subscribeUntilDestroy from LifecycleBinder, bound to the given lifecycle provider. fetchPoolData
 * is a GET whose target uid goes in the params map. setTask and setAppellation POST JSON bodies
 * and expect a String response.
 */
package pool.model

import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.observer.BaseObserver
import app.util2.JSONObjectBuilder
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.pool.bean.PoolDataBean
import com.trello.rxlifecycle2.LifecycleProvider

class PoolModel(lifecycleProvider: LifecycleProvider<Any>) : LifecycleBinder(lifecycleProvider) {
    /**
     * target_uid is added to the common params map, not to a body.
     */
    fun fetchPoolData(uid: Long, callback: BaseObserver<PoolDataBean>) {
        val map = CommonParams.CommonParamsBuilder()
                .put("target_uid", uid).build(MainApplication.getAppContext())
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.FISH_POOL_PROFILE_URL, map, ResponseTypeToken(PoolDataBean::class.java)), callback)
    }

    fun setTask(uid: Long, task: String, callback: BaseObserver<String>) {
        val map = CommonParams.CommonParamsBuilder().build(MainApplication.getAppContext())
        // For example, uid 42 and task "x" produce {"target_uid":42,"task":"x"}.
        val json = JSONObjectBuilder.build()
                .put("target_uid", uid)
                .put("task", task)
                .json.toString()
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.FISH_POOL_DELEGATE_TASK_URL, json, map, ResponseTypeToken(String::class.java)), callback)
    }

    /**
     * When isSet is false the body carries only target_uid and appellation is ignored.
     */
    fun setAppellation(isSet: Boolean, uid: Long, appellation: String, callback: BaseObserver<String>) {
        val map = CommonParams.CommonParamsBuilder().build(MainApplication.getAppContext())
        val json = if (isSet) JSONObjectBuilder.build()
                .put("target_uid", uid)
                .put("appellation", appellation).json.toString() else JSONObjectBuilder.build()
                .put("target_uid", uid).json.toString()
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.FISH_POOL_APPELLATION_URL, json, map, ResponseTypeToken(String::class.java)), callback)
    }
}
