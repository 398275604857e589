/*
 * Shows a reward popup for a finished manor task, built from an attachment: a title, plus a
 * description, prop card and action button that are each hidden when their data is missing.
 * showReward calls show() before binding views, so onCreate has already set the lazily inflated
 * binding as the content view. The prop name is packed into a JSON string that is logged as a view
 * event and handed to the button listener for its click event. When the host context is
 * ManorActivity, the reward's funds are passed on to it.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import app.router.SchemeRouter
import app.tracking.EventTracker
import app.ui.binding.ManorTaskRewardBinding
import app.util2.JSONObjectBuilder
import app.util4.dp
import cn.lannenia.favo.R
import cn.lannenia.im.custom.command.ManorTaskRewardAttachment
import cn.lannenia.maybe.my.ManorActivity
import cn.lannenia.maybe.my.model.bean.ManorUpdateBean

class ManorTaskRewardDialog(context: Context) : BaseWindowDialog(context) {
    val mBinding by lazy { ManorTaskRewardBinding.inflate(layoutInflater) }

    fun showReward(attachment: ManorTaskRewardAttachment?) {
        // A null attachment returns before show(), so no empty dialog appears.
        attachment ?: return
        show()
        mBinding.titleTxt.text = attachment.title

        if (attachment.award_desc.isNullOrBlank()) {
            mBinding.descTxt.visibility = View.GONE
        } else {
            mBinding.descTxt.visibility = View.VISIBLE
            mBinding.descTxt.text = attachment.award_desc
        }

        if (attachment.prop_info == null) {
            mBinding.itemManorEnergy.root.visibility = View.GONE
        } else {
            mBinding.itemManorEnergy.root.visibility = View.VISIBLE
            mBinding.itemManorEnergy.contentCs.layoutParams.width = 96.dp()
            mBinding.itemManorEnergy.useTv.visibility = View.GONE
            mBinding.itemManorEnergy.nameTv.text = attachment.prop_info?.name
            mBinding.itemManorEnergy.countTv.text = attachment.prop_info?.amount
            mBinding.itemManorEnergy.energyIv.loadImage(
                attachment.prop_info?.icon, R.drawable.img_loading_placeholder
            )
        }

        if (attachment.button_tips.isNullOrBlank()) {
            mBinding.buttonTxt.visibility = View.GONE
        } else {
            mBinding.buttonTxt.visibility = View.VISIBLE
            mBinding.buttonTxt.text = attachment.button_tips
        }

        val evJson = JSONObjectBuilder.build()
            .put("task", attachment.prop_info?.name ?: "").create().toString()
        EventTracker.logView(mContext, -3018, 16, evJson)
        // The listener is replaced on every call, so re-showing binds the button to the newest
        // attachment and JSON.
        mBinding.buttonTxt.setOnClickListener(RewardButtonListener(evJson, this, attachment))

        // When shown on the manor screen, pass the rewarded funds on to it
        val hostContext = mContext
        // Any other host context skips the funds update.
        if (hostContext is ManorActivity) {
            hostContext.updateManorFunds(ManorUpdateBean(attachment.funds, null, null, null))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Outside taps no longer cancel; closeImg and the reward button dismiss the dialog.
        setCanceledOnTouchOutside(false)

        mBinding.closeImg.setOnClickListener {
            dismiss()
        }
    }

    private class RewardButtonListener(
        val eventJson: String,
        val dialog: ManorTaskRewardDialog,
        val attachment: ManorTaskRewardAttachment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            EventTracker.logClick(dialog.mContext, -3018, 16, eventJson)
            // The scheme is routed before the dialog is dismissed.
            SchemeRouter.handleScheme(attachment.schema)
            dialog.dismiss()
        }
    }
}
