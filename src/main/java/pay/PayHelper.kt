/*
 * Starts a purchase. createOrder posts the channel and goods id to the order endpoint, and on
 * success hands the returned charge to Pingpp through the headless PayFragment, whose
 * onActivityResult reports back through PayCallback. The fragment is found by tag or added once
 * when the helper is built, so helpers on the same activity share one fragment and its single
 * stored callback. An order failure is tracked as a buy event and reported through onError2.
 */
package pay

import androidx.fragment.app.FragmentActivity
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.tracking.EventTracker
import app.util2.JSONObjectBuilder
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.OrderResult
import com.pingplusplus.android.Pingpp
import org.json.JSONObject

class PayHelper(activity: FragmentActivity?) {
    private val fragment: PayFragment = obtainFragment(activity)

    /**
     * onResult gets Pingpp's pay_result string, or "fail", plus the order id; onError2 is only
     * called when creating the order fails.
     */
    interface PayCallback {
        fun onResult(payResult: String?, errorMsg: String?, extraMsg: String?, orderId: Long)
        fun onError2(message: String?)
    }

    /**
     * Reuses the tagged fragment if one exists; otherwise adds it and runs the transaction at
     * once, so the fragment is attached before createPayment uses it. The activity must be
     * non-null.
     */
    private fun obtainFragment(activity: FragmentActivity?): PayFragment {
        var fragment = findFragment(activity)
        if (fragment == null) {
            fragment = PayFragment()
            activity!!.supportFragmentManager
                    .beginTransaction()
                    .add(fragment, TAG)
                    .commit()
            activity.supportFragmentManager.executePendingTransactions()
        }

        return fragment
    }

    fun findFragment(activity: FragmentActivity?): PayFragment? {
        return activity!!.supportFragmentManager
                .findFragmentByTag(TAG) as PayFragment?
    }

    companion object {
        private const val TAG = "PayManager"
    }

    /**
     * trackNow chooses trackEventImmediately over trackEvent; both send the JSON as a string under
     * category "buy".
     */
    private fun sendBuyEvent(name: String, eventData: JSONObject, trackNow: Boolean) {
        if (trackNow) {
            EventTracker.trackEventImmediately(MainApplication.getAppContext(), "buy", name, eventData.toString())
        } else {
            EventTracker.trackEvent(MainApplication.getAppContext(), "buy", name, eventData.toString())
        }
    }

    /**
     * goods_num is always 1; the common params go with the request separately from the JSON body.
     */
    fun createOrder(channel: String, goodsId: Long, callback: PayCallback?) {
        val params = CommonParams.CommonParamsBuilder().build(MainApplication.getAppContext())
        val json = JSONObjectBuilder.build()
                .put("channel", channel)
                .put("goods_id", goodsId)
                .put("goods_num", 1)
                .json
        LifecycleBinder(MainApplication.getAppContext()).subscribeUntilDestroy(
                ApiClient.getInstance().post(ApiEndpoints.ORDER_URL, json.toString(), params, ResponseTypeToken(OrderResult::class.java)),
                object : DefaultObserver<OrderResult>() {
                    override fun onNext(t: OrderResult?) {
                        super.onNext(t)
                        // If the fragment is no longer attached, the order is dropped and neither
                        // callback method runs.
                        if (!fragment.isAdded) return
                        // A missing order id is stored as 0.
                        fragment.setPayCallback(callback, t?.orderId ?: 0L)
                        Pingpp.createPayment(fragment, t?.charge)
                    }

                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        val args = JSONObjectBuilder.build()
                                .put("action", "buy_order_fail")
                                .put("goods_id", goodsId)
                                .put("pay_method", channel)
                                .put("error_code", (e?.code ?: -1).toString())
                                .put("error_msg", e?.message).json
                        sendBuyEvent("购买下单失败", args, true)
                        callback?.onError2(e?.message)
                    }
                })
    }

}
