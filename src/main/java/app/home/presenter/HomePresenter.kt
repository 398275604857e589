/*
 * Loads the shake home data and the shake result through ShakeApi and hands them to HomeView.
 * initData must run first: it reads the direct flag and the source from the launch intent, then
 * fetches the home data, whose bean is cached for getShakeResult to patch. A null body counts as
 * an error. It shows the network-error toast, then closes the view for the home fetch or calls
 * showError for the shake fetch.
 */
package app.home.presenter

import app.base.presenter.EmptyPresenter
import app.home.view.HomeView
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import cn.lannenia.favo.R
import shake.ShakeApi
import shake.bean.ShakeHomeBean
import shake.bean.ShakeResultBean

class HomePresenter(val mView: HomeView): EmptyPresenter(mView) {

   /**
    * Built once on first use. If no activity is attached at that moment, it stays null and every
    * fetch is silently skipped.
    */
   private val mModel: ShakeApi? by lazy {
      mView.currentActivity?.let {
         ShakeApi(it)
      }
   }

   private fun getHomeInfo(isDirect: Boolean) {
      mModel?.fetchShakeHome(shakeSource,object : DefaultObserver<ShakeHomeBean>() {

         override fun onNext(bean: ShakeHomeBean?) {
            super.onNext(bean)
            bean?.let {
               homeBean = it
               mView.showHome(it,isDirect)
            } ?: onError(null)
         }

         override fun onError(e: ApiException?) {
            super.onError(e)
            if (e?.message.isNullOrEmpty()) {
               mView.showToast(R.string.net_error)
            } else {
               mView.showToastMessage(e?.message)
            }
            mView.closeView()
         }

      })
   }

   var homeBean: ShakeHomeBean? = null

   private var shakeSource: String? = null

   fun getShakeResult() {
      mModel?.fetchShakeResult(shakeSource,object : DefaultObserver<ShakeResultBean>() {

         override fun onNext(result: ShakeResultBean?) {
            super.onNext(result)
            result?.let {
               // Only non-null fields overwrite the cached home data, and nothing is merged if the
               // home data has not loaded yet.
               if (it.home_tip2 != null) {
                  homeBean?.home_tip2 = it.home_tip2
               }
               if (it.shake_popup != null) {
                  homeBean?.shake_popup = it.shake_popup
               }
               mView.showShake(it)
            } ?: onError(null)
         }
         override fun onError(e: ApiException?) {
            super.onError(e)
            if (e?.message.isNullOrEmpty()) {
               mView.showToast(R.string.net_error)
            } else {
               mView.showToastMessage(e?.message)
            }
            mView.showError(e)
         }
      })
   }

   fun initData() {
      var isDirect = false
      mView.currentActivity?.intent?.let {
         // True only when the extra is exactly "1". A missing extra becomes "" and yields false.
         isDirect =  it.getStringExtra("IS_DIRECT")?:"" == "1"
         shakeSource = it.getStringExtra("source")
      }
      getHomeInfo(isDirect)
   }
}
