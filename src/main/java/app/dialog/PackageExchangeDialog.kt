/*
 * Shows a full-screen, non-cancelable dialog for exchanging a package item. The user picks a
 * quantity from 1 to 999, and the required total is checked against the amount held. bind resets
 * the quantity, opens the dialog and wires the plus, minus and action buttons. Each quantity
 * change goes through updatePriceText, which renders the held amount against the required amount
 * and enables or disables the action button. The action button logs a click, dismisses the dialog
 * and then passes the chosen quantity to the listener given to bind.
 */
package app.dialog

import androidx.core.content.ContextCompat
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.ui.binding.DialogPackageSyntheticBinding
import app.util4.showMessageToast
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.PackageBean
import app.util2.JsonBuilder
import app.tracking.EventTracker
import app.span.DialogMessage
import com.gyf.immersionbar.ImmersionBar

class PackageExchangeDialog(context: Context) : BaseWindowDialog(context) {
    /**
     * Inflated in init, so it exists before onCreate sets it as the content view.
     */
    private var mBinding: DialogPackageSyntheticBinding

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setGravity(Gravity.CENTER)
        mBinding = DialogPackageSyntheticBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Back press does not close this dialog. Within this class, only the close icon and the
        // action button dismiss it.
        setCancelable(false)
        setupImmersionBar()

        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Dark status-bar icons are applied only when the host is an Activity. With any other Context
     * the bar is left unchanged.
     */
    private fun setupImmersionBar() {
        val hostContext = mContext
        if (hostContext is Activity) {
            val immersionBar = ImmersionBar.with(hostContext, this)
            immersionBar.statusBarDarkFont(true, 0.0f)
            immersionBar.init()
        }
    }

    /**
     * Builds the text stock/price and picks color_ff3543 when price exceeds stock, otherwise
     * color_333333. For example, a unit of 5, a count of 3 and a stock of 12 give price 15, which
     * is over 12, so the text reads 12/15, the button is disabled and the hint is shown.
     */
    private fun updatePriceText(price: Int, stock: Int) {
        DialogMessage().apply {
            append(stock.toString())
            setForegroundColor(
                ContextCompat.getColor(
                    mContext,
                    if (price > stock) R.color.color_ff3543 else R.color.color_333333
                )
            )
            append("/")
            append(price.toString())
        }.also {
            mBinding.tvDesc.text = it.build()
            // Lets any clickable spans in the built text respond to taps.
            mBinding.tvDesc.movementMethod = LinkMovementMethod.getInstance()
        }
        // Equal values count as enough. Price 10 with stock 10 keeps the button enabled and the
        // hint hidden.
        if (price > stock) {
            mBinding.tvAction.alpha = 0.5f
            mBinding.tvAction.isEnabled = false
            mBinding.tvDescHint.visibility = View.VISIBLE
        } else {
            mBinding.tvAction.alpha = 1f
            mBinding.tvAction.isEnabled = true
            mBinding.tvDescHint.visibility = View.GONE
        }
    }

    /**
     * Chosen quantity, kept between 1 and 999 by the plus and minus buttons and reset to 1 by each
     * bind.
     */
    private var count = 1

    fun bind(packageBean: PackageBean, listener: (Int) -> Unit) {
        // Reset before show, so a reused dialog starts again from one item.
        count = 1
        this.show()
        mBinding.ivImage.loadWithPlaceholder(packageBean.icon_url, R.drawable.img_package_default)
        mBinding.tvAction.text = packageBean.operate_btn_tip

        // The first render passes unit_prop_cnt alone, which equals the total for a count of 1.
        updatePriceText(
            packageBean.unit_prop_cnt,
            packageBean.amount,
        )
        mBinding.tvExpiryDate.text = packageBean.desc_tip?.text
        mBinding.tvName.text = packageBean.name
        mBinding.numberTv.text = count.toString()
        mBinding.jiaIv.setOnClickListener {
            // The total is recomputed as count times unit_prop_cnt. For example, a count of 4 with
            // a unit of 25 checks 100 against amount.
            if (count < 999) {
                count++
                mBinding.numberTv.text = count.toString()

                updatePriceText(
                    count * packageBean.unit_prop_cnt,
                    packageBean.amount
                )
            }
        }

        mBinding.jianIv.setOnClickListener {
            if (count > 1) {
                count--
                mBinding.numberTv.text = count.toString()

                updatePriceText(
                    count * packageBean.unit_prop_cnt,
                    packageBean.amount
                )
            }
        }

        mBinding.tvAction.setOnClickListener {
            if (count > 0) {
                EventTracker.trackClick(
                    mContext,
                    -20011,
                    6,
                    JsonBuilder.create().apply {
                        // The click payload is a JSON string whose only key, type, holds
                        // combine_data_type.
                        put("type", packageBean.combine_data_type)
                    }.json.toString(),
                )
                // The dialog is dismissed before the listener runs, and the listener receives the
                // final count.
                this.dismiss()
                listener.invoke(count)
            } else {
                showMessageToast("数量不可以为空哦～")
            }
        }
    }

}
