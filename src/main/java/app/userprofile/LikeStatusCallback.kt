/*
 * Receives the result of a like request started by LikeClickListener and pushes it into the
 * fragment through applyLikeStatus. After the first successful like, it may show the
 * notification-permission dialog once. It records both "already liked" and "dialog shown" in the
 * fragment's fields and in KvStore. Errors show a toast with the server message, or with a generic
 * network message when there is none.
 */
package app.userprofile

import app.util2.KvStore
import app.util2.PermissionHelper
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.util4.showFragmentToast
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.LikeStatusBean

class LikeStatusCallback(private val likeClick: LikeClickListener) : DefaultObserver<LikeStatusBean>() {
    override fun onNext(bean: LikeStatusBean) {
        val fragment = likeClick.fragment
        fragment.applyLikeStatus(bean)
        // Only the first like may prompt for the notification permission
        if (!fragment.hasClickedLike) {
            if (!fragment.hasShownPermissionDialog && !PermissionHelper.areNotificationsEnabled(
                    fragment.mContext
                )
            ) {
                KvStore.putBool("HAS_SHOW_NOTIFICATION_PERMISSION_DIALOG_LIKE", true)
                fragment.hasShownPermissionDialog = true
                val dialog = fragment.permissionDialog
                dialog.show()
            }
            // This is set even when the dialog was skipped, so the prompt is only considered on
            // the first like.
            fragment.hasClickedLike = true
            KvStore.putBool("HAS_CLICK_LIKE", true)
        }
    }

    override fun onError(e: ApiException?) {
        super.onError(e)
        val fragment = likeClick.fragment
        fragment.showFragmentToast(e?.message ?: fragment.getString(R.string.net_error))
    }
}
