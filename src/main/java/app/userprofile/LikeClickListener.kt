/*
 * Handles taps on a profile's like control: it first reports a tracking event, then picks an
 * action from the profile's relation. A disliked relation sends a like request whose result flows
 * into LikeStatusCallback. A mutual like opens a confirmation dialog whose UnlikeConfirmCallback
 * later calls back into the fragment. Any other relation goes straight to the fragment's
 * loadLikeStatus. The fragment and bean are public so both callbacks can reach them.
 */
package app.userprofile

import android.view.View
import app.util2.JSONObjectBuilder
import app.tracking.EventTracker
import app.dialog.ConfirmDialog
import app.pickup.PickUpRepository
import app.prefs.UserSession
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.UserProfileBean
import cn.lannenia.maybe.dialog.BaseDialog

class LikeClickListener(
    val fragment: UserProfilePageFragment,
    val bean: UserProfileBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.mContext
        val params = JSONObjectBuilder.build().apply {
            put("uid", UserSession.getUid().toString())
            // A null relation reports "0", the same as any non-mutual state.
            put("relation", if (bean.relation?.isLikeEachOther == true) "1" else "0")
        }
        EventTracker.reportEvent(context, -207, 10, params.create().toString())

        // The event above is sent even when relation is null; only the action is skipped.
        val relation = bean.relation ?: return
        when {
            // isDisLike is tested before isLikeEachOther, so if both were set the like request
            // would win.
            relation.isDisLike -> {
                // Nothing is sent when user_info is null.
                bean.user_info?.let { user ->
                    PickUpRepository.setLikeStatus(
                        fragment.context,
                        user.uid,
                        1,
                        fragment,
                        LikeStatusCallback(this@LikeClickListener)
                    )
                }
            }

            relation.isLikeEachOther -> {
                // Mutual likes ask for confirmation before unliking
                val dialog: BaseDialog = ConfirmDialog(context, UnlikeConfirmCallback(this@LikeClickListener))
                val detail = dialog.apply {
                    setContentText("取消喜欢后你们将不再是好友关系，确认取消喜欢？")
                    setContentTextColor(R.color.color_333333)
                    setContentTextSize(16)
                    setTitleVisible(false)
                    setConfirmText("取消喜欢")
                    setCancelText(fragment.getString(R.string.think_again))
                }
                detail.showDialog()
            }

            else -> {
                fragment.loadLikeStatus(bean)
            }
        }
    }
}
