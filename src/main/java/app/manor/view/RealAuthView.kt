/*
 * Shows real-name auth data and the face-verify state, plus failures or toasts whose message may
 * be null.
 */
package app.manor.view

import app.mvp.view.MvpView
import app.wish.gift.api.verify.FaceVerifyInfoBean
import cn.lannenia.maybe.bean.RealAuthBean

interface RealAuthView : MvpView {
    fun showRealAuth(realAuth: RealAuthBean?)
    fun showAuthState(info: FaceVerifyInfoBean)
    fun showAuthFailure(message: String?)
    fun showAuthToast(message: String?)
}
