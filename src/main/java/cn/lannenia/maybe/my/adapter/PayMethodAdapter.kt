/*
 * Shows a checkable list of payment methods and remembers the method type of the selected row.
 * refreshPayMethods replaces the data, building fallback WeChat Pay and Alipay entries gated by
 * InitConfig when no list is given. convert performs a full bind, while convertPayloads handles a
 * NOTIFY_SELECT partial refresh that only toggles the selection state. Both record
 * selectedMethodType whenever they bind a selected bean.
 */
package cn.lannenia.maybe.my.adapter

import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.util2.InitConfig

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.PayMethodBean

import com.chad.library.adapter.base.BaseQuickAdapter

class PayMethodAdapter(data: MutableList<PayMethodBean>) : BaseQuickAdapter<PayMethodBean, DefaultViewHolder>(R.layout.item_pay_method, data) {

    /**
     * Holds the method type of the last selected bean bound by convert or convertPayloads. It is
     * null until such a bind happens, and it is not reset when a row binds as unselected.
     */
    var selectedMethodType: String? = null



    fun refreshPayMethods(list: List<PayMethodBean>?) {
        val payMethodList: MutableList<PayMethodBean> = mutableListOf()
        // A null list and an empty list are treated alike, and both build the fallback entries.
        if (list == null || list.isEmpty()) {
            // The WeChat entry comes first and passes true as its final flag.
            if (InitConfig.isWxPayEnabled()) {
                payMethodList.add(
                    PayMethodBean("wx",
                        "http://img.paycdn.example/917b687916e321601b1c2ad06f2951bb.png",
                        "微信支付", "", true)
                )
            }
            // Alipay's final flag is true only when the WeChat entry was not added. With WeChat
            // disabled and Alipay enabled, that gives one flagged Alipay row; with both disabled
            // the list stays empty.
            if (InitConfig.isAlipayEnabled()) {
                payMethodList.add(
                    PayMethodBean("alipay",
                        "http://img.paycdn.example/43e315146bc9f5ff7498dd272b94e471.png",
                        "支付宝支付", "",
                        payMethodList.isEmpty()
                    )
                )
            }
        } else {
            // A non-empty list is used exactly as given, with no fallback entries added.
            payMethodList.addAll(list)
        }
        setNewData(payMethodList)
    }

    /**
     * This partial bind leaves the icon and texts untouched. For NOTIFY_SELECT it re-applies only
     * the container's selected state and the checkbox from bean.selected; other payloads are
     * ignored.
     */
    override fun convertPayloads(helper: DefaultViewHolder, bean: PayMethodBean?, payloads: MutableList<Any>) {
        super.convertPayloads(helper, bean, payloads)
        payloads.forEach continuing@ {
            when (it) {
                NOTIFY_SELECT -> {
                    // return@continuing skips only this payload, like a continue, instead of
                    // leaving the method.
                    if (bean == null) return@continuing
                    val payMethodCs = helper.getView<ConstraintLayout>(R.id.pay_method_cs)
                    val payMethodCb = helper.getView<CheckBox>(R.id.pay_method_cb)
                    if (bean.selected) {
                        payMethodCs.isSelected = true
                        payMethodCb.isChecked = true
                        selectedMethodType = bean.method_type
                    } else {
                        payMethodCs.isSelected = false
                        payMethodCb.isChecked = false
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * This full bind sets the icon, title and reward tip, then applies the same selection logic as
     * the partial bind.
     */
    override fun convert(helper: DefaultViewHolder, bean: PayMethodBean?) {
        if (bean == null) return
        val payMethodCs = helper.getView<ConstraintLayout>(R.id.pay_method_cs)
        val payMethodImg = helper.getView<NetImageView>(R.id.pay_method_img)
        val payMethodTxt = helper.getView<TextView>(R.id.pay_method_txt)
        val payRewardTxt = helper.getView<TextView>(R.id.pay_reward_txt)
        val payMethodCb = helper.getView<CheckBox>(R.id.pay_method_cb)
        // The placeholder drawable shows while the icon loads.
        payMethodImg.loadImage(bean.method_icon, R.drawable.img_loading_placeholder)
        payMethodTxt.text = bean.method_title
        payRewardTxt.text = bean.pay_reward_tip
        if (bean.selected) {
            payMethodCs.isSelected = true
            payMethodCb.isChecked = true
            selectedMethodType = bean.method_type
        } else {
            payMethodCs.isSelected = false
            payMethodCb.isChecked = false
        }
    }

    companion object {
        const val NOTIFY_SELECT = "NOTIFY_SELECT"
    }
}
