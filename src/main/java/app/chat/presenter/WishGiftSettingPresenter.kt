/*
 * Loads the user's wish-gift setting, saves the edited gift list and flips its show/hide switch,
 * passing each result to a WishGiftView. All network calls go through one lazily created
 * WishGiftRepository. The bean from the last successful load or save is kept in mWishGiftBean, and
 * saving, switching and the query methods read it. This means getWishGiftSettingDetail has to
 * succeed before the post methods can do anything.
 */
package app.chat.presenter

import app.api.request.WishGiftRepository
import app.base.presenter.EmptyPresenter
import app.manor.view.WishGiftView
import app.net.error.ApiException
import app.net.observer.BaseObserver
import app.net.observer.DefaultObserver
import app.prefs.AppPrefs as KeyValueManager
import app.util4.firstNonEmpty
import cn.lannenia.maybe.my.model.bean.WishGiftBean
import cn.lannenia.maybe.my.model.bean.WishGiftListBean

class WishGiftSettingPresenter(val mView: WishGiftView) : EmptyPresenter(mView) {

    /**
     * Built once from the view's current activity. If that activity is null on first access, the
     * lazy value stays null and every repository call below is skipped.
     */
    private val mModel: WishGiftRepository? by lazy {
        mView.currentActivity?.let { WishGiftRepository(it) }
    }
    private var mWishGiftBean: WishGiftBean? = null

    fun getWishGiftList(callback: BaseObserver<WishGiftListBean>) {
        mModel?.fetchWishGiftList(callback)
    }

    fun getWishGiftSettingDetail() {
        mModel?.fetchWishGift(object : DefaultObserver<WishGiftBean>() {
            override fun onNext(wishGiftBean: WishGiftBean?) {
                if (wishGiftBean != null) {
                    mWishGiftBean = wishGiftBean
                    var wiftGift = mWishGiftBean?.wish_gifts?.find { wishGift ->
                        !wishGift.isEmpty()
                    }
                    // No filled-in wish gift on the server: fall back to the locally cached list
                    if (wiftGift == null) {
                        val wishGifts = KeyValueManager.getWishGiftList()
                        if (wishGifts.isNotEmpty()) {
                            // wishGiftBean is the same object just stored in mWishGiftBean, so the
                            // cached list becomes the state that a later save sends.
                            wishGiftBean.wish_gifts = wishGifts
                        }
                    }
                    mView.showWishGift(wishGiftBean)
                } else {
                    mView.showWishGiftFailure(null)
                }
            }

            override fun onError(e: ApiException?) {
                mView.showWishGiftFailure(e?.message)
            }
        })
    }

    /**
     * Returns without calling successCallback when canOpenWishGift() is false, when no gift list
     * is loaded or when the repository is null.
     */
    fun postSettingWishGift(successCallback: (result: Boolean) -> Unit) {
        if (!canOpenWishGift()) {
            return
        }
        mWishGiftBean?.wish_gifts?.run {
            mModel?.sendWishGiftItems(this, object : DefaultObserver<WishGiftBean>() {
                override fun onNext(wishGiftBean: WishGiftBean?) {
                    if (wishGiftBean != null) {
                        mWishGiftBean = wishGiftBean
                        successCallback(true)
                        // The cache is cleared only after the server accepts the list, so a failed
                        // save leaves it in place for the next load's fallback.
                        KeyValueManager.clearWishGiftList()
                        mView.showWishGift(mWishGiftBean)
                    } else {
                        successCallback(false)
                        mView.onToast(null)
                    }
                }

                override fun onError(e: ApiException?) {
                    mView.onToast(e?.message)
                    successCallback(false)
                }
            })
        }
    }

    fun postSwitchWishGift() {
        // Requests the opposite of the current value: hide 0 sends 1, while hide 1, any other
        // value or no loaded bean sends 0.
        var wantHide = 0
        if (mWishGiftBean?.hide == wantHide) {
            wantHide = 1
        }
        mModel?.fetchSwitchValue(wantHide, object : DefaultObserver<String>() {
            override fun onError(e: ApiException?) {
                mView.onToast(e?.message)
            }

            override fun onNext(value: String?) {
                // The toast text and the flip both read hide before it changes: hide 0 picks the
                // first text and becomes 1, and any other value becomes 0.
                mView.showToastMessage(if (mWishGiftBean?.hide == 0) "已开启" else "已关闭")
                mWishGiftBean?.run {
                    hide = if (mWishGiftBean?.hide == 0) 1 else 0
                    mView.showWishGiftSwitch(isShow)
                }
            }
        })
    }

    fun isShowWishGift(): Boolean {
        return mWishGiftBean?.isShow ?: false
    }

    fun canOpenWishGift(): Boolean {
        return (mWishGiftBean?.canOpenWishGift()).firstNonEmpty(false)
    }

    fun getSwitchStr(): String {
        return if (mWishGiftBean?.isShow == true) "隐藏心愿" else "展示心愿"
    }
}
