/*
 * Dialog callback for the mutual-like confirmation. Only onEnabledChanged acts, reloading like
 * status through the fragment whatever the enabled value is.
 */
package app.userprofile

import app.dialog.ActionCallback
import app.dialog.DialogEvent

class UnlikeConfirmCallback(private val likeClick: LikeClickListener) : ActionCallback {
    override fun onEnabledChanged(enabled: Boolean) {
        likeClick.fragment.loadLikeStatus(likeClick.bean)
    }

    override fun onSelected(event: DialogEvent?) {}

    override fun onDataChanged(data: Any?) {}
}
