package app.group.family.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.dialog.BaseWindowDialog
import app.ui.binding.DialogGroupGoldenDonateBinding

/**
 * Gives the group some of the user's gold beans: the user's balance, the amount typed, and the
 * donate button, which hands the amount to the caller (which closes the dialog once it went
 * through).
 */
class GoldenDonateDialog(activity: AppCompatActivity) : BaseWindowDialog(activity) {

    private val binding = DialogGroupGoldenDonateBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.closeImg.setOnClickListener { dismiss() }
    }

    fun showDonate(balance: String?, onDonate: (String) -> Unit) {
        binding.mineGoldenTxt.text = balance ?: "0"
        binding.goldenEt.setText("")
        binding.goldenDonateTxt.setOnClickListener {
            val amount = binding.goldenEt.text.toString().trim()
            if (amount.isNotEmpty()) onDonate(amount)
        }
        show()
    }
}
