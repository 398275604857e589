/*
 * Shows the radio buttons for whichever payment methods InitConfig enables, checks a default, and
 * keeps the chosen method as a type string. getPayType returns that string, and the
 * PayResultListener is sent it on each change. The change listener is registered before the
 * default is checked, so checking a button during init already runs onCheckedChanged and can
 * notify the callback while the object is still being built.
 */
package app.vip

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import app.util2.InitConfig
import cn.lannenia.favo.R

class PayMethodSelector(
    group: RadioGroup?,
    private val callback: PayResultListener?) : RadioGroup.OnCheckedChangeListener {

    val alipayType = "alipay"
    val wxType = "wx"
    /**
     * Stays null only when neither method is enabled and nothing has been checked; otherwise holds
     * alipayType or wxType.
     */
    private var payType: String? = null

    init {
        group?.setOnCheckedChangeListener(this)
        val alipayRadioButton = group?.findViewById<RadioButton>(R.id.rb_alipay)
        val wxPayRadioButton = group?.findViewById<RadioButton>(R.id.rb_wechat)
        // When both methods are enabled, WeChat is the default.
        if (InitConfig.isAlipayEnabled() && InitConfig.isWxPayEnabled()) {
            alipayRadioButton?.visibility = View.VISIBLE
            wxPayRadioButton?.visibility = View.VISIBLE
            wxPayRadioButton?.isChecked = true
            payType = wxType
        } else if (InitConfig.isAlipayEnabled() && !InitConfig.isWxPayEnabled()) {
            alipayRadioButton?.visibility = View.VISIBLE
            alipayRadioButton?.isChecked = true
            payType = alipayType
            wxPayRadioButton?.visibility = View.GONE
        } else if (!InitConfig.isAlipayEnabled() && InitConfig.isWxPayEnabled()) {
            alipayRadioButton?.visibility = View.GONE
            wxPayRadioButton?.visibility = View.VISIBLE
            wxPayRadioButton?.isChecked = true
            payType = wxType
        } else {
            alipayRadioButton?.visibility = View.GONE
            wxPayRadioButton?.visibility = View.GONE
        }
    }

    fun getPayType(): String? {
        return payType
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any id other than rb_alipay maps to wxType, including -1 when the group's check is
        // cleared.
        payType = if (checkedId == R.id.rb_alipay) { alipayType } else { wxType }
        callback?.run {
            onPayResult(payType!!)
        }
    }
}
