/*
 * Bottom sheet for picking a payment method. showPayMethods stores the listener, shows the dialog
 * and fills the price line and the adapter; the recharge button later hands the selected type to
 * that listener and closes. Item clicks keep one selected PayMethodBean by clearing the old flag
 * and setting the clicked one, and only the rows that changed are refreshed. The dialog is not
 * cancelable, so it closes through the close icon or recharge.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import app.ui.binding.DialogSelectPayMethodBinding
import app.util4.appInt
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.DiamondGoodBean
import cn.lannenia.maybe.bean.PayMethodBean
import cn.lannenia.maybe.my.adapter.PayMethodAdapter
import com.fondesa.recyclerviewdivider.DividerDecoration

class PayMethodDialog(context: Context) : BaseWindowDialog(context, R.style.dialog_bottom_anim) {

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    private var payListener: PayListener? = null

    private val binding = DialogSelectPayMethodBinding.inflate(layoutInflater)
    private val adapter: PayMethodAdapter by lazy {
        PayMethodAdapter(ArrayList())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        binding.ivClose.setOnClickListener { dismiss() }
        binding.tvRecharge.setOnClickListener {
            // With no method selected, the listener receives an empty string rather than null.
            payListener?.onPay(adapter.selectedMethodType ?: "")
            dismiss()
        }
        binding.payMethodRv.adapter = adapter
        DividerDecoration.builder(mContext).apply {
            asSpace()
            size(15.appInt())
        }.build().addTo(binding.payMethodRv)

        adapter.setOnItemClickListener { _, _, position ->
            val methods = adapter.data
            if (methods.isNullOrEmpty()) {
                return@setOnItemClickListener
            }
            var selectedIndex = -1
            var currentIndex = -1
            // Clicking the row that is already selected clears and re-sets it in the same pass, so
            // both indices equal position and that row is notified twice.
            methods.forEachIndexed { index, payMethodBean ->
                if (payMethodBean.selected) {
                    payMethodBean.selected = false
                    selectedIndex = index
                }
                if (position == index) {
                    payMethodBean.selected = true
                    currentIndex = index
                }
            }
            if (selectedIndex >= 0) {
                // The payload is delivered to the adapter's payload-aware bind for this row.
                adapter.notifyItemChanged(selectedIndex, "NOTIFY_SELECT")
            }
            if (currentIndex >= 0) {
                adapter.notifyItemChanged(currentIndex, "NOTIFY_SELECT")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun showPayMethods(diamondGoodBean: DiamondGoodBean, methodList: List<PayMethodBean>?, listener: PayListener) {
        this.payListener = listener
        // show() runs first so that onCreate has set the content view and attached the adapter
        // before the text and the list are filled.
        show()
        binding.tvDiamondDesc.text = "${diamondGoodBean.price_show}=${diamondGoodBean.diamonds}金币"
        adapter.refreshPayMethods(methodList)
    }

    fun interface PayListener {
        fun onPay(payMethod: String)
    }
}
