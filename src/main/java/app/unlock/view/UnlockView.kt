package app.unlock.view

import app.mvp.view.MvpView
import farmland.bean.GameUnlockBean as UnlockInfo
import farmland.bean.GameUnlockSuccess as UnlockSuccess

/**
 * 解锁 View
 */
interface UnlockView:MvpView{

    /**
     * 展示解锁内容 [showUnlockBean]
     */
    fun showUnlockBean(bean: UnlockInfo)

    /**
     * 解锁成功 [showUnlockResult]
     */
    fun showUnlockResult(bean:UnlockSuccess?)

}
