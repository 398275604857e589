/*
 * Bottom sheet for sending a red packet in one of two modes: DIAMOND, paid directly in coins, and
 * RANDOM_GIFT, priced by the rose count, whose tab shows only when that count is positive.
 * showLuckyPacket shows the dialog, resets mode, balance and inputs, and wires the send button and
 * both tabs, while the TextWatcher added once in onCreate turns the amount field into a cost or
 * balance line. giftType, roseCount and diamondBalance are shared by the tab listeners, the
 * watcher and the send callback, so each call refreshes them.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.prefs.UserSession
import app.ui.binding.SendLuckyRedPackageBinding
import app.util4.getAppColor
import app.util4.parseIntSafe
import cn.lannenia.favo.R

class LuckyRedPacketDialog(context: Context) : BaseWindowDialog(context, R.style.dialog_bottom_anim) {

    val mBinding: SendLuckyRedPackageBinding = SendLuckyRedPackageBinding.inflate(layoutInflater)

    /**
     * Coin price per unit in RANDOM_GIFT mode, set on each showLuckyPacket call.
     */
    private var roseCount: Int = 0
    /**
     * Coin balance read from UserSession on each show, used in the remaining-balance text.
     */
    private var diamondBalance: Int = 0
    /**
     * Current mode, either "DIAMOND" or "RANDOM_GIFT"; passed to the send callback and read by the
     * watcher.
     */
    private var giftType = "DIAMOND"

    init {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    @SuppressLint("SetTextI18n")
    fun showLuckyPacket(rose: Int, sendClickListener: ((giftType: String, number: Int, price: Int, message: String) -> Unit)) {
        // show() runs first so onCreate has added the text watcher; clearing costCountEt below
        // then fires it with an empty value, which leaves the balance line in place.
        show()
        giftType = "DIAMOND"
        roseCount = rose
        // With rose <= 0 the rose tab and both indicators are hidden, so only coin mode can be
        // chosen.
        if (rose <= 0) {
            mBinding.roseTitleTv.visibility = View.GONE
            mBinding.indicatorDiamondView.visibility = View.GONE
            mBinding.indicatorRoseView.visibility = View.GONE
        } else {
            mBinding.roseTitleTv.visibility = View.VISIBLE
            mBinding.indicatorDiamondView.visibility = View.VISIBLE
            mBinding.indicatorRoseView.visibility = View.GONE
        }
        diamondBalance = UserSession.getDiamond()
        mBinding.diamondTitleTv.text = "金币红包"
        mBinding.costDiamondTv.text = "剩余金币：${diamondBalance}金币"
        mBinding.countTv.text = mContext.getString(R.string.diamond_count, "金币")
        mBinding.costCountEt.hint = mContext.getString(R.string.diamond_count_input, "金币")
        mBinding.costCountEt.setText("")
        mBinding.etMessage.setText("")
        mBinding.etPackageCount.setText("")

        mBinding.tvSend.setOnClickListener {
            // number is the amount typed in costCountEt and price is the value of etPackageCount,
            // both read through parseIntSafe; the callback gets whichever mode is active at click
            // time.
            val number = mBinding.costCountEt.text.toString().parseIntSafe()
            val price = mBinding.etPackageCount.text.toString().parseIntSafe()
            val message = mBinding.etMessage.text.toString()

            sendClickListener.invoke(giftType, number, price, message)
        }

        // giftType was just set to DIAMOND, so this applies the coin-tab styling: dark 20dp coin
        // title, grey 15dp rose title, 6-digit amount limit.
        when (giftType) {
            "RANDOM_GIFT" -> {
                mBinding.roseTitleTv.setTextColor(R.color.color_333333.getAppColor())
                mBinding.diamondTitleTv.setTextColor(R.color.color_666666.getAppColor())
                mBinding.costCountEt.filters = arrayOf(InputFilter.LengthFilter(4))
                mBinding.roseTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                mBinding.diamondTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                mBinding.indicatorRoseView.visibility = View.VISIBLE
                mBinding.indicatorDiamondView.visibility = View.GONE
            }
            "DIAMOND" -> {
                mBinding.diamondTitleTv.setTextColor(R.color.color_333333.getAppColor())
                mBinding.roseTitleTv.setTextColor(R.color.color_666666.getAppColor())
                mBinding.costCountEt.filters = arrayOf(InputFilter.LengthFilter(6))
                mBinding.diamondTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                mBinding.roseTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                mBinding.indicatorDiamondView.visibility = View.VISIBLE
                mBinding.indicatorRoseView.visibility = View.GONE
            }
        }
        // Runs after layout: gives the rose tab the coin tab's measured size and pins the coin tab
        // to its own, so switching text size between 20dp and 15dp resizes neither tab.
        mBinding.diamondTitleTv.post {
            mBinding.roseTitleTv.setHeight(mBinding.diamondTitleTv.height)
            mBinding.roseTitleTv.setWidth(mBinding.diamondTitleTv.width)
            mBinding.diamondTitleTv.setHeight(mBinding.diamondTitleTv.height)
            mBinding.diamondTitleTv.setWidth(mBinding.diamondTitleTv.width)
        }
        mBinding.costCountEt.filters = arrayOf(InputFilter.LengthFilter(6))
        mBinding.diamondTitleTv.setOnClickListener {
            // Tapping the active tab does nothing, so the typed amount survives; only a real
            // switch clears it.
            if (giftType == "DIAMOND") return@setOnClickListener
            mBinding.costDiamondTv.text = "剩余金币：${diamondBalance}金币"
            mBinding.diamondTitleTv.setTextColor(R.color.color_333333.getAppColor())
            mBinding.roseTitleTv.setTextColor(R.color.color_666666.getAppColor())
            mBinding.costCountEt.filters = arrayOf(InputFilter.LengthFilter(6))
            mBinding.diamondTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            mBinding.roseTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            mBinding.indicatorDiamondView.visibility = View.VISIBLE
            mBinding.indicatorRoseView.visibility = View.GONE
            mBinding.countTv.text = mContext.getString(R.string.diamond_count, "金币")
            mBinding.costCountEt.hint = mContext.getString(R.string.diamond_count_input, "金币")
            // clear() fires the watcher while giftType still holds the old mode; the empty value
            // gives 0 either way, so the balance line shows.
            mBinding.costCountEt.editableText.clear()
            giftType = "DIAMOND"
        }

        //点击玫瑰按钮
        mBinding.roseTitleTv.setOnClickListener {
            if (giftType == "RANDOM_GIFT") return@setOnClickListener
            mBinding.costDiamondTv.text = "剩余金币：${diamondBalance}金币"
            mBinding.roseTitleTv.setTextColor(R.color.color_333333.getAppColor())
            mBinding.diamondTitleTv.setTextColor(R.color.color_666666.getAppColor())
            // Rose mode caps the amount at 4 digits instead of 6.
            mBinding.costCountEt.filters = arrayOf(InputFilter.LengthFilter(4))
            mBinding.roseTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            mBinding.diamondTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
            mBinding.indicatorRoseView.visibility = View.VISIBLE
            mBinding.indicatorDiamondView.visibility = View.GONE
            mBinding.countTv.setText(R.string.rose_count)
            mBinding.costCountEt.setHint(R.string.rose_count_input)
            mBinding.costCountEt.editableText.clear()
            giftType = "RANDOM_GIFT"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        setCancelable(false)
        mBinding.ivClose.setOnClickListener { dismiss() }

        mBinding.costCountEt.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // Cost is roseCount times the typed amount in RANDOM_GIFT mode and the amount
                // itself in DIAMOND mode: roseCount 5 and input 3 give 15 coins, while input 200
                // in coin mode gives 200.
                val result = (if (giftType == "RANDOM_GIFT") {
                    roseCount
                } else {
                    1
                }) * (s?.toString()?.parseIntSafe() ?: 0)
                // A zero or empty result restores the remaining-balance text in place of a cost.
                if (result > 0) {
                    mBinding.costDiamondTv.text = "需消耗${result}金币"
                    mBinding.costDiamondTv.visibility = View.VISIBLE
                } else {
                    mBinding.costDiamondTv.text = "剩余金币：${diamondBalance}金币"
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int,
                count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int,
                before: Int, count: Int
            ) {
            }
        })
    }

    companion object
}
