/*
 * Callbacks the home presenter uses to show home data, a shake result, or a failed shake request.
 */
package app.home.view

import app.mvp.view.MvpView
import app.net.error.ApiException
import shake.bean.ShakeHomeBean
import shake.bean.ShakeResultBean

interface HomeView : MvpView {

   /**
    * 展示首页
    */
   fun showHome(homeInfo: ShakeHomeBean,isDirect: Boolean)

   /**
    * 展示摇一摇结果
    */
   fun showShake(result: ShakeResultBean)

   fun showError(e: ApiException?)
}
