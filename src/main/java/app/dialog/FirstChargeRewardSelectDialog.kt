/*
 * Shows a non-cancelable choice between two first-charge rewards and submits the chosen one to the
 * server. A caller passes an attachment to setupRewards. That call shows the dialog, preselects
 * one option and wires the two images and the confirm button. Confirm hands the chosen item and
 * the attachment's reward_record_id to claimReward, whose POST result updates the wallet, posts an
 * EventBus flag and closes the dialog. selectedItem is the state shared between the click handlers
 * and the request.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import app.ui.binding.DialogFisrtRechargeRewardSelectBinding
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.net.api.ApiClient
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.util2.AppUtils
import app.util4.logClickEventPage
import app.util4.logViewEventPage
import app.util4.showMessageToast
import app.util4.showDialogToast
import app.events.FlagPayload
import app.lifecycle.LifecycleBinder
import cn.lannenia.favo.R
import cn.lannenia.im.bean.keep.FirstChargeRewardSelectItemBean
import cn.lannenia.im.custom.command.FirstChargeRewardSelectAttachment
import cn.lannenia.maybe.bean.FirstChargeRewardSelectBean
import org.greenrobot.eventbus.EventBus

class FirstChargeRewardSelectDialog(context: Context) : BaseWindowDialog(context) {

    /**
     * Set by setupRewards and by the two image clicks. claimReward sends nothing while it is null.
     */
    private var selectedItem: FirstChargeRewardSelectItemBean? = null

    /**
     * Inflated eagerly when the dialog is constructed; onCreate only attaches its root.
     */
    private val binding = DialogFisrtRechargeRewardSelectBinding.inflate(layoutInflater)

    override fun dismiss() {
        // Dismissing is skipped once the host context is no longer alive. Both request callbacks
        // end by calling this.
        if (!AppUtils.isContextAlive(mContext)) return

        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // With cancel disabled, the request callbacks are the only paths shown here that close the
        // dialog.
        setCancelable(false)
    }

    /**
     * Index 1 marks the second tab. Any other value, including 0 or a negative number, marks the
     * first.
     */
    private fun highlightRewardTab(selectedIndex: Int) {
        if (selectedIndex == 1) {
            binding.select1Tv.isSelected = false
            binding.select2Tv.isSelected = true
        } else {
            binding.select1Tv.isSelected = true
            binding.select2Tv.isSelected = false
        }
    }

    /**
     * Posts the chosen reward_method_flag with the record id. Success and failure both close the
     * dialog.
     */
    private fun claimReward(chargeRecordId: Int) {
        val selectData = selectedItem ?: return
        val params = CommonParams.Builder()
            .put("reward_method_flag", selectData.reward_method_flag)
            .put("reward_record_id", chargeRecordId)
            .build(mContext)
        LifecycleBinder(mContext).subscribeUntilDestroy(
            ApiClient.getInstance().post(
                ApiEndpoints.chargeRewardChooseUrl,
                params,
                FirstChargeRewardSelectBean::class.java
            ),
            object : DefaultObserver<FirstChargeRewardSelectBean>() {
                override fun onNext(t: FirstChargeRewardSelectBean?) {
                    super.onNext(t)
                    // The wallet is touched only for a positive balance, so a missing or zero
                    // diamond_balance leaves the cached value unchanged.
                    if ((t?.diamond_balance ?: 0) > 0) {
                        UserSession.getWallet()?.diamond = t?.diamond_balance ?: 0
                    }
                    // Broadcasts FlagPayload(true) to EventBus subscribers after a successful
                    // claim.
                    EventBus.getDefault().post(FlagPayload(true))
                    showDialogToast(R.string.get_reward_success)
                    dismiss()
                }

                override fun onError(e: ApiException) {
                    // Falls back to the generic network-error string when the exception carries no
                    // message.
                    showMessageToast(e.message ?: mContext.getString(R.string.net_error))
                    dismiss()
                }
            }
        )
    }

    /**
     * Requires a non-null attachment with at least two reward_methods; otherwise the dialog is
     * never shown. Only the first two entries are ever used.
     */
    fun setupRewards(attachment: FirstChargeRewardSelectAttachment?) {
        val data = attachment ?: return
        if (data.reward_methods.isNullOrEmpty()) return
        if (data.reward_methods.size < 2) return
        show()
        val selectdFlag = data.default_reward_method_flag
        // Preselects the second entry only when the default flag is non-empty and equals that
        // entry's flag. For example, with flags a and b, a default of b picks index 1, while a
        // default of c, empty or null picks index 0.
        if (selectdFlag.isNullOrEmpty() || selectdFlag != data.reward_methods[1].reward_method_flag) {
            selectedItem = data.reward_methods[0]
            highlightRewardTab(0)
        } else {
            selectedItem = data.reward_methods[1]
            highlightRewardTab(1)
        }

        binding.select1Iv.loadDefault(data.reward_methods[0].charge_reward_img)
        binding.select2Iv.loadDefault(data.reward_methods[1].charge_reward_img)
        // Listeners are reassigned on every call, so repeated setupRewards calls bind to the
        // newest attachment.
        binding.select1Iv.setOnClickListener {
            selectedItem = data.reward_methods[0]
            highlightRewardTab(0)
        }
        binding.select2Iv.setOnClickListener {
            selectedItem = data.reward_methods[1]
            highlightRewardTab(1)
        }
        logViewEventPage(-2825, 10)
        binding.confirmTv.setOnClickListener {
            if (selectedItem == null) {
                showDialogToast(R.string.please_select)
                return@setOnClickListener
            }
            logClickEventPage(-2825, 10)
            // The record id comes from the attachment captured at setup, not from the selected
            // item.
            claimReward(data.reward_record_id)
        }
    }
}
