/*
 * Shows the reward from a shake and offers follow-up actions. showResult() shows the window, logs
 * a view event, sets the title and description, and then branches. For a user reward it shows a
 * profile card with a chat or pick-up button and a keep-shaking button. For any other reward it
 * loads an icon, and the positive button calls onKeepShake. PickUpClickListener either opens the
 * single chat at once, or sends a pick-up request first and opens the chat on success. The
 * RxAppCompatActivity is kept so it can be passed to that request.
 */
package app.dialog

import android.os.Bundle
import android.view.View
import app.net.observer.DefaultObserver
import app.pickup.PickUpRepository
import app.prefs.UserSession
import app.router.AppRouter
import app.ui.binding.DialogShakeResultBinding
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import app.util4.showDialogToast
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.UnlockDataBean
import com.example.work.bean.keep.UserInfoLite
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import shake.bean.ShakeResultBean

class ShakeResultDialog(activty: RxAppCompatActivity) : BaseWindowDialog(activty) {
    lateinit var mBinding: DialogShakeResultBinding
    /**
     * Passed to PickUpRepository.pickUp together with the observer.
     */
    var activity: RxAppCompatActivity = activty

    private val sexArgs = UserSession.buildSexParamsString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DialogShakeResultBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setCanceledOnTouchOutside(false)
    }

    fun showResult(bean: ShakeResultBean, onKeepShake: () -> Unit) {
        // mBinding is lateinit and is assigned in onCreate, which runs on the first show. Showing
        // before the lines below avoids touching an unassigned binding.
        super.show()
        mBinding.closeImg.setOnClickListener {
            dismiss()
        }
        logViewEventPage(-2972, 18, sexArgs)
        mBinding.shakeTitleTxt.text = bean.reward_title
        mBinding.shakingDescTxt.text = bean.reward_desc
        if (bean.isUser()) {
            mBinding.shakeResultImg.visibility = View.GONE
            // If reward_user is null, the result image is hidden and the user layout is not shown.
            // The two buttons then get no listener from this call.
            bean.reward_user?.let { lite ->
                mBinding.userLayout.visibility = View.VISIBLE
                mBinding.userNickTxt.text = lite.nick_name
                mBinding.userAvatarImg.loadImage(lite.avatar, R.drawable.icon_avatar_default)
                if (lite.tags != null) {
                    mBinding.tagListView.addTags(lite.tags, lite.uid, lite.sex)
                }

                // An already picked-up user gets a chat label. Otherwise the label reads pick up,
                // and an extra view event is logged on page -2971, the same page its click is
                // logged on.
                val res = if (lite.pick_up) {
                    R.string.chat
                } else {
                    logViewEventPage(-2971, 18, sexArgs)
                    R.string.pick_up
                }
                mBinding.shakePositiveTxt.text = mContext.getText(res)
                mBinding.shakeNegativeTxt.text = mContext.getText(R.string.keep_shake)
                // The listener checks pick_up again when clicked, so the button label and the
                // action follow the same flag.
                mBinding.shakePositiveTxt.setOnClickListener(PickUpClickListener(lite, mBinding, this, bean, onKeepShake))
                mBinding.shakeNegativeTxt.setOnClickListener(KeepShakeClickListener(mBinding, this, bean, onKeepShake))
            }
        } else {
            mBinding.userLayout.visibility = View.GONE
            // For non-user rewards, the icon is shown or hidden by ShakeImageListener depending on
            // the load result. Here positive means keep shaking and negative only closes the
            // dialog.
            mBinding.shakeResultImg.loadWithCallback(bean.reward_icon, 0, ShakeImageListener(mBinding))
            mBinding.shakePositiveTxt.setOnClickListener {
                onKeepShake()
                dismiss()
            }
            mBinding.shakeNegativeTxt.setOnClickListener {
                dismiss()
            }
        }
    }

    /**
     * The click action depends on lite.pick_up: when true it opens the chat and dismisses, and
     * when false it logs a click and requests the pick-up. Only onNext is handled here, so on a
     * failed request the dialog stays open.
     */
    class PickUpClickListener(private val lite: UserInfoLite, binding: DialogShakeResultBinding, private val dialog: ShakeResultDialog, bean: ShakeResultBean, onKeepShake: () -> Unit) : View.OnClickListener {
        override fun onClick(view: View) {
            if (lite.pick_up) {
                AppRouter.openSingleChat(lite.nick_name, lite.avatar, lite.im_account?.accid, lite.uid, "SHAKE_REWARD_DIALOG")
                dialog.dismiss()
            } else {
                dialog.logClickEventPageId(-2971, 18, dialog.sexArgs)
                PickUpRepository.pickUp(dialog.mContext, lite.uid, "", "SHAKE_REWARD_DIALOG", dialog.activity, object : DefaultObserver<UnlockDataBean>() {
                    override fun onNext(bean: UnlockDataBean) {
                        dialog.showDialogToast(R.string.pickup_success)
                        // The 200 ms post on the clicked view leaves the success toast on screen
                        // briefly before the chat opens and the dialog closes.
                        view.postDelayed({
                            AppRouter.openSingleChat(lite.nick_name, lite.avatar, lite.im_account?.accid, lite.uid, "SHAKE_REWARD_DIALOG")
                            dialog.dismiss()
                        }, 200)
                    }
                })
            }
        }
    }

    /**
     * Calls the caller's onKeepShake first, then dismisses.
     */
    class KeepShakeClickListener(binding: DialogShakeResultBinding, private val dialog: ShakeResultDialog, bean: ShakeResultBean, private val onKeepShake: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View) {
            onKeepShake.invoke()
            dialog.dismiss()
        }
    }

    /**
     * The result icon is shown only when its image loads; a failed load hides it.
     */
    class ShakeImageListener(private val binding: DialogShakeResultBinding) : NetImageView.LoadCallback {
        override fun onLoadFailed() {
            binding.shakeResultImg.visibility = View.GONE
        }

        override fun onLoadSuccess() {
            binding.shakeResultImg.visibility = View.VISIBLE
        }
    }
}
