/*
 * Targets for WishGiftSettingPresenter: the loaded bean, the switch state after a toggle, load
 * failures and toasts.
 */
package app.manor.view

import app.mvp.view.MvpView
import cn.lannenia.maybe.my.model.bean.WishGiftBean

interface WishGiftView: MvpView {

    fun showWishGift(bean: WishGiftBean?)
    fun showWishGiftSwitch(isShow: Boolean)
    fun showWishGiftFailure(message: String?)
    fun onToast(message: String?)
}
