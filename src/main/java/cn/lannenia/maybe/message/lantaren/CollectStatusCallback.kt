/*
 * Observes a request that toggles the room's collect state, toasting the error text on failure and
 * applying the new state on success.
 */
package cn.lannenia.maybe.message.lantaren

import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.util4.showActivityToast

import cn.lannenia.favo.R

public class CollectStatusCallback(
  private val isCollected: Boolean,
  private val activity: LantaRenActivity,
) : DefaultObserver<String>() {
  public override fun onError(error: ApiException?) {
    super.onError(error)
    val msg = error?.message ?: activity.getString(R.string.net_error)
    showActivityToast(activity, msg)
  }

  public override fun onNext(noData: String?) {
    super.onNext(noData)
    val combine = LantaRenActivity.getCombineInfo(activity)
    // New state is the inverse of isCollected; null room info skips only the cache, not the view.
    combine?.voice_room?.collect_status = !isCollected
    activity.applyCollectState(!isCollected)
  }
}
