package app.unlock.view

import app.mvp.view.MvpView
import farmland.bean.UnlockInfo
import farmland.bean.UnlockSuccess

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
    fun showUnlockResult(bean:UnlockSuccess)

}
