/*
 * Loads the unlock data and performs the unlock for an UnlockView. unlockOperate does nothing
 * until initData has stored a result, because it returns early while unlockBean is null. The
 * FarmlandApi is created lazily from the view's current activity, and while it is null, both
 * requests are skipped without notice. A successful unlock sets the session flag, posts
 * GameUnlockSucceededEvent and shows the result.
 */
package app.unlock.presenter

import app.base.presenter.EmptyPresenter
import app.events.GameUnlockSucceededEvent
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.unlock.view.UnlockView
import cn.lannenia.favo.R
import farmland.api.FarmlandApi
import farmland.bean.GameUnlockBean as UnlockInfo
import farmland.bean.GameUnlockSuccess as UnlockSuccess
import org.greenrobot.eventbus.EventBus

/**
 * 解锁相关逻辑 [UnlockPresenter]
 */
class UnlockPresenter constructor(val mView:UnlockView):EmptyPresenter(mView){

    //解锁 提示数据
    var unlockBean:UnlockInfo? = null
        /**
         * Written only by initData's success path, which unlockOperate depends on.
         */
        private set

    /**
     * Evaluated once; if there is no current activity at first use, it stays null for the
     * presenter's lifetime.
     */
    private val mGameModel by lazy {
        mView.currentActivity?.let { FarmlandApi(it) }
    }

    /**
     * 获取解锁数据 [initData]
     */
    fun initData(){
        mGameModel?.getFarmlands(object :DefaultObserver<UnlockInfo>(){
            override fun onNext(t: UnlockInfo?) {
                // A null response goes through this observer's own onError(null), so it shows the
                // net_error toast and may close the view.
                if (t == null){
                    onError(null)
                }else{
                    unlockBean = t
                    mView.showUnlockBean(t)
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                if (e?.message.isNullOrEmpty()){
                    mView.showToast(R.string.net_error)
                }else{
                    mView.showToastMessage(e?.message)
                }
                // Closes only when no data was ever loaded, so a failed reload keeps the view open
                // with the earlier data.
                if (unlockBean == null){
                    mView.closeView()
                }
            }
        })
    }

    /**
     * 解锁操作 [unlockOperate]
     */
    fun unlockOperate(){
        val info = unlockBean ?: return
        val observer = object :DefaultObserver<UnlockSuccess>(){
            override fun onNext(t: UnlockSuccess) {
                UserSession.setUnlockQy(true)
                EventBus.getDefault().post(GameUnlockSucceededEvent())
                mView.showUnlockResult(t)

            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                if (e?.message.isNullOrEmpty()){
                    mView.showToast(R.string.net_error)
                }else{
                    mView.showToastMessage(e?.message)
                }
            }
        }
        // Both branches share one observer, so success and error handling are identical.
        if (info.isRedBookUnlock){
            mGameModel?.getFarmlandState(observer)
        }else{
            mGameModel?.unlockFarmland(info.unlock_type,observer)
        }
    }

}
