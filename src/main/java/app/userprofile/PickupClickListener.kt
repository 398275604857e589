/*
 * Handles a pick-up tap on another user's profile: it reports a tracking action, then calls
 * PickUpRepository.pickUp and handles the result inline. On success it hides the tip button, posts
 * a DurationFlagsPayload on EventBus and marks the local relation as picked up. It then plays the
 * pick-up animation, either directly or once the gift image has loaded. Failures show a toast with
 * the server message or a retry hint.
 */
package app.userprofile

import android.view.View
import app.util2.JSONObjectBuilder
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.tracking.EventTracker
import app.events.DurationFlagsPayload
import app.pickup.PickUpRepository
import app.prefs.UserSession
import app.util4.showFragmentToast
import app.util4.showFragmentToastRes
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.UnlockDataBean
import cn.lannenia.maybe.bean.UserInfo
import cn.lannenia.maybe.bean.UserProfileBean
import org.greenrobot.eventbus.EventBus

class PickupClickListener(
    private val info: UserInfo,
    private val fragment: UserProfilePageFragment,
    private val bean: UserProfileBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.mContext
        val params = JSONObjectBuilder.build().apply {
            // Session sex 0 is reported as "2"; every other value is reported as "1".
            put("sex", if (UserSession.getSex() == 0) "2" else "1")
            put("position", "3")
        }
        EventTracker.reportAction(context, "pick", info.uid, 8, 0, "", params.create().toString())
        PickUpRepository.pickUp(context, info.uid, "PERSON_HOMEPAGE", "USER_PROFILE", fragment, object : DefaultObserver<UnlockDataBean>() {
            override fun onNext(bean2: UnlockDataBean?) {
                fragment.showFragmentToastRes(R.string.pickup_success)
                val binding = fragment.binding
                binding.ivBtnTip.visibility = View.GONE
                // The third flag is true unless has_pick_up_task is explicitly false, so a null
                // result or a null field counts as true.
                EventBus.getDefault().post(DurationFlagsPayload(info.uid, true, bean2?.has_pick_up_task != false))
                // Updates the shared profile bean in place; nothing changes if relation is null.
                bean.relation?.pick_up = true

                val imageUrl = bean2?.pickup_gift_image
                // A blank gift image skips loading
                if (imageUrl.isNullOrBlank()) {
                    fragment.playPickupAnimation(info)
                } else {
                    binding.ivPickupGift.loadWithCallback(
                        bean2?.pickup_gift_image,
                        0,
                        object : NetImageView.LoadCallback {
                            override fun onLoadSuccess() {
                                fragment.playPickupAnimation(info)
                            }

                            override fun onLoadFailed() {
                                // When the gift image cannot load, the animation is skipped and
                                // the chat button is bound instead.
                                fragment.bindChatButton(info)
                            }
                        }
                    )
                }
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                val message = e?.message ?: context.getString(R.string.pickup_failed_retry)
                fragment.showFragmentToast(message)
            }
        })
    }
}
