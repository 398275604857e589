/*
 * Presenter for a pool screen. It loads pool data for the uid given to setUserInfo, caches it for
 * getPoolData, and sends task and appellation changes through PoolModel. On success it updates the
 * passed member object and the view state. setUserInfo should run before getList or isMyPool,
 * since mUid starts at 0. mHasChangeAppellation records a successful appellation change, and
 * isAppellationChanged reports it only for the current user's own pool.
 */
package pool.presenter

import app.base.presenter.EmptyPresenter
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.log.Logger
import cn.lannenia.maybe.pool.bean.PoolAppellation
import cn.lannenia.maybe.pool.bean.PoolDataBean
import cn.lannenia.maybe.pool.bean.PoolMember
import cn.lannenia.maybe.pool.bean.PoolTask
import pool.model.PoolModel
import pool.view.PoolDataView

class PoolPresenter(private val mView: PoolDataView) : EmptyPresenter(mView) {
    /**
     * Lazy, so the model is built from the view's rxProvider on first use.
     */
    private val mPoolModel by lazy { PoolModel(mView.rxProvider) }
    private var mUid = 0L
    private var mPoolDataBean: PoolDataBean? = null
    /**
     * 0 selects the first pronoun in getSexStr; the default 1 and every other value select the
     * second.
     */
    private var mSex = 1
    var mHasChangeAppellation = false

    fun dispatchTask(member: PoolMember, task: PoolTask, state: Int) {
        // A null or non-positive uid, or a null or empty task, only logs and sends no request.
        val uid = if ((member.uid ?: 0L) > 0) member.uid!! else null
        val task_name = if (!task.task.isNullOrEmpty()) task.task!! else null
        if (uid == null || task_name == null) {
            Logger.log("PoolPresenter", "参数异常")
            return
        }
        mPoolModel.setTask(uid, task_name, object : DefaultObserver<String>() {
            override fun onError(e: ApiException?) {
                super.onError(e)
                val msg = e?.message ?: "派遣失败，请重试"
                mView.showToastMessage(msg)
            }

            override fun onNext(t: String?) {
                super.onNext(t)
                mView.showToastMessage("派遣成功")
                // Updates the member in place; the request sent task.task, but task_state takes
                // task.name.
                member.task_state = task.name
                mView.setPoolType(state)
            }
        })
    }

    fun getList() {
        mPoolModel.fetchPoolData(mUid, object : DefaultObserver<PoolDataBean>() {
            override fun onNext(t: PoolDataBean?) {
                super.onNext(t)
                // Cached even when null, so getPoolData then returns null.
                mPoolDataBean = t
                if (t != null) {
                    mView.showPoolData(t)
                } else {
                    mView.refreshPool()
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView.refreshPool()
            }
        })
    }

    fun getPoolData(): PoolDataBean? {
        return mPoolDataBean
    }

    fun getSexStr(): String {
        return if (mSex == 0) "她" else "他"
    }

    // 是否修改了封号
    fun isAppellationChanged(): Boolean {
        return isMyPool() && mHasChangeAppellation
    }

    fun isMyPool() :Boolean{
        return mUid == UserSession.getUid()
    }

    fun setAppellation(member: PoolMember, appellationBean: PoolAppellation?, state: Int, isSet: Boolean = true) {
        val id = if ((member.uid ?: 0L) > 0) member.uid!! else null
        // an empty (but present) appellation or url is rejected
        val appellation = if (isSet) {
            // With isSet, a bean whose appellation is "" gives null and aborts below, while a null
            // bean or a null appellation sends "". Without isSet, both values are "".
            if (appellationBean != null && appellationBean.appellation?.isEmpty() == true) {
                null
            } else appellationBean?.appellation ?: ""
        } else {
            ""
        }
        val appellation_url = if (isSet) {
            if (appellationBean != null && appellationBean.appellation_url?.isEmpty() == true) {
                null
            } else appellationBean?.appellation_url ?: ""
        } else {
            ""
        }
        if (id == null || appellation == null || appellation_url == null) {
            Logger.log("PoolPresenter", "参数异常")
            return
        }
        // Only appellation reaches the server; appellation_url is used only to update the member.
        mPoolModel.setAppellation(isSet, id, appellation, object : DefaultObserver<String>() {
            override fun onError(e: ApiException?) {
                super.onError(e)
                if (isSet) {
                    val msg = e?.message ?: "赐予失败，请重试"
                    mView.showToastMessage(msg)
                } else {
                    val msg = e?.message ?: "撤掉失败，请重试"
                    mView.showToastMessage(msg)
                }
            }

            override fun onNext(t: String?) {
                super.onNext(t)
                mHasChangeAppellation = true
                if (isSet) {
                    mView.showToastMessage("赐予成功")
                } else {
                    mView.showToastMessage("已撤掉TA的称号")
                }
                // After a removal the member's url becomes "".
                member.appellation_url = appellation_url
                mView.setPoolState(state)
            }
        })
    }

    /**
     * The parameters shadow the fields, so the assignments need this.
     */
    fun setUserInfo(mUid: Long, mSex: Int) {
        this.mUid = mUid
        this.mSex = mSex
    }
}
