package app.group.family.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.dialog.BaseWindowDialog
import app.ui.binding.DialogGroupGoldenBinding
import cn.lannenia.maybe.message.group.bean.GroupWalletBean

/**
 * The group's gold-bean wallet: the group's balance and the contribution rule, a link to the
 * wealth flow (first action) and the button to give the group some of the user's own beans
 * (second action, with the user's balance).
 */
class GoldenBalanceDialog(activity: AppCompatActivity) : BaseWindowDialog(activity) {

    interface GoldenBalanceListener {
        fun onFirstAction()
        fun onSecondAction(balance: String?)
    }

    private val binding = DialogGroupGoldenBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.closeImg.setOnClickListener { dismiss() }
    }

    fun showWallet(wallet: GroupWalletBean?, listener: GoldenBalanceListener) {
        binding.goldenCountTxt.text = wallet?.group_gold_bean_amount ?: "0"
        binding.donateTipTxt.text = wallet?.contribute_rule_tip ?: ""
        binding.wealthDetailTxt.setOnClickListener {
            dismiss()
            listener.onFirstAction()
        }
        binding.goldenDonateTxt.setOnClickListener {
            dismiss()
            listener.onSecondAction(wallet?.user_gold_bean_amount)
        }
        show()
    }
}
