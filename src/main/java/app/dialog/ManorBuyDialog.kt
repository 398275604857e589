/*
 * Shows a bottom-anchored purchase sheet for one manor goods item, where the user picks a quantity
 * that is passed to an exchange handler supplied by the caller. bind opens the dialog and wires
 * its views in the same call, and it does nothing when the bean is null. The plus, minus and
 * action listeners all share the quantity in count, which keeps its value across bind calls. The
 * handler receives a callback that dismisses the dialog, so the caller decides when the sheet
 * closes after an exchange.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.prefs.UserSession
import app.ui.binding.DialogManorBuyGoddsBinding
import app.util4.firstNonEmpty
import app.util4.formatLargeNumber
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.model.bean.ManorGoodsBean

/**
 * 庄园商品购买弹框
 */
class ManorBuyDialog(activity: Context) : BaseWindowDialog(activity, R.style.dialog_bottom_anim) {
    /**
     * Inflated on first access. onCreate uses it as the content view, and bind's listeners and
     * text setters use the same instance.
     */
    private val mBinding by lazy {
        DialogManorBuyGoddsBinding.inflate(layoutInflater)
    }

    /**
     * Selected quantity. It starts at 1, and the minus button never lowers it below 1.
     */
    private var count = 1

    init {
        setGravity(Gravity.BOTTOM)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Stored by bind and invoked by the action button. The third argument is a callback that
     * dismisses this dialog.
     */
    private var exchangeListener: ((ManorGoodsBean, Int, callback: () -> Unit) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The total is count times the unit price, and because price is Long the product is a Long.
     * For example, 3 items at 1200 give 3600 before formatting.
     */
    private fun formatAmount(count: Int, price: Long): String {
        return (count * price).formatLargeNumber(0)
    }

    @SuppressLint("SetTextI18n")
    fun bind(bean: ManorGoodsBean?, onExchange: (ManorGoodsBean, Int, callback: () -> Unit) -> Unit) {
        if (bean != null) {
            // show() creates the dialog on first display, so onCreate has set the content view
            // before the listeners and texts below are applied.
            show()
            val args = UserSession.buildSexParamsString()
            // Logs a page view. The click log on the action button reuses the same ids and args
            // string.
            logViewEventPage(-3006, 16, args)
            this.exchangeListener = onExchange
            mBinding.countIncreaseIv.setOnClickListener {
                count++
                mBinding.countTv.text = count.toString()
                // The amount is recomputed on each tap. For example, going from 2 to 3 at a unit
                // price of 500 shows 1500.
                mBinding.amountTv.text = formatAmount(count, bean.price.firstNonEmpty(0L))
            }

            mBinding.countDecreaseIv.setOnClickListener {
                if (count > 1) {
                    count--
                    mBinding.countTv.text = count.toString()
                    mBinding.amountTv.text = formatAmount(count, bean.price.firstNonEmpty(0L))
                }
            }

            mBinding.actionTv.setOnClickListener {
                // The minus button keeps count at 1 or more.
                if (count > 0) {
                    logClickEventPageId(-3006, 16, args)
                    // The dialog stays open until the handler calls the passed callback, which
                    // dismisses it.
                    exchangeListener?.invoke(bean, count) {
                        dismiss()
                    }
                }
            }

            mBinding.imgIv.load(bean.icon)
            mBinding.nameTv.text = bean.name
            mBinding.countTv.text = count.toString()
            mBinding.amountTv.text = bean.price.firstNonEmpty(0L).formatLargeNumber(0)

            // Without format_valid_time the price is shown per item. Otherwise it is shown per the
            // validity text.
            if (bean.format_valid_time.isNullOrEmpty()) {
                mBinding.descTv.text =
                    "${bean.price.firstNonEmpty(0L).formatLargeNumber(0)}庄园币/个"
            } else {
                mBinding.descTv.text =
                    "${bean.price.firstNonEmpty(0L).formatLargeNumber(0)}庄园币/${bean.format_valid_time}"
            }

            // The qualification text and the tag are each hidden when empty, and set and made
            // visible otherwise. A rebind therefore updates visibility in both directions.
            if (bean.qualified_desc.isNullOrEmpty()) {
                mBinding.qualifiedTv.visibility = View.GONE
            } else {
                mBinding.qualifiedTv.text = bean.qualified_desc
                mBinding.qualifiedTv.visibility = View.VISIBLE
            }

            if (bean.tag.isNullOrEmpty()) {
                mBinding.tagTv.visibility = View.GONE
            } else {
                mBinding.tagTv.text = bean.tag
                mBinding.tagTv.visibility = View.VISIBLE
            }
        }
    }

}
