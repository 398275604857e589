/*
 * A centered recharge-coupon dialog. showCoupon fills the amount and tip from a
 * RechargeCouponAttachment, then wires the open button to log a click, route the attachment's
 * scheme URL and dismiss. Finally it logs a view and shows the dialog.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import app.router.SchemeRouter
import app.ui.binding.DialogRechargeDiscountBinding
import app.span.DialogMessage
import app.util4.dp2px
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import cn.lannenia.im.custom.command.RechargeCouponAttachment

class RechargeCouponDialog(context: Context) : BaseWindowDialog(context) {

    private val binding = DialogRechargeDiscountBinding.inflate(layoutInflater)

    init {
        setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Back and outside taps do not close it; only the close and open buttons do.
        setCancelable(false)
        binding.closeIv.setOnClickListener {
            dismiss()
        }
    }

    fun showCoupon(attachment: RechargeCouponAttachment?) {
        val couponAttachment = attachment ?: return
        val rewardMoneyTip = couponAttachment.reward_money_tip
        // With no amount tip, the title keeps whatever text the layout gives it.
        if (rewardMoneyTip != null) {
            val message = DialogMessage()
            message.append("¥")
            message.append(rewardMoneyTip)
            message.setTextSize(71.dp2px())
            message.append("元")
            binding.titleTv.text = message.build()
        }
        // A null tip clears the text so nothing stale stays on screen.
        binding.tipsTv.text = couponAttachment.reward_tip ?: ""

        binding.openIv.setOnClickListener {
            logClickEventPageId(-327, 5)
            // Without a scheme URL, the button only dismisses.
            couponAttachment.schema_url?.let { schemaUrl ->
                SchemeRouter.handleUri(schemaUrl, null)
            }
            dismiss()
        }

        logViewEventPage(-327, 5)

        show()
    }

}
