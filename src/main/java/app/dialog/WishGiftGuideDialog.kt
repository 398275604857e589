/*
 * Shows a full-screen, non-cancelable prompt about the wish-gift privilege; its open button logs a
 * click, routes to the given target and dismisses.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import app.router.AppRouter
import app.ui.binding.WishGiftGuideDialogBinding
import app.util4.firstNonEmpty
import app.util4.logClickEventPageId
import app.util4.logViewEventPage

class WishGiftGuideDialog(context: Context) : BaseWindowDialog(context) {

    private val mBinding: WishGiftGuideDialogBinding = WishGiftGuideDialogBinding.inflate(layoutInflater)

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun showWishGift(message: String?, redirect: String?) {
        // Without a redirect the open button has nowhere to go, so nothing is shown or logged.
        if (redirect.isNullOrEmpty()) return
        show()
        logViewEventPage(-2996, 5)
        // firstNonEmpty is given the built-in prompt text as the alternative to message.
        mBinding.messageTv.text = message.firstNonEmpty("恭喜！你获得了开启心愿礼物特权，设置心愿礼物，让他为你实现吧！")
        mBinding.openTv.setOnClickListener {
            logClickEventPageId(-2996, 5)
            AppRouter.openRoute(redirect)
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setCancelable(false)
        mBinding.closeIv.setOnClickListener { dismiss() }
    }
}
