/*
 * Headless fragment that receives the Pingpp payment result: PayHelper stores a callback and order
 * id here, then starts the payment with this fragment, so the outcome arrives in onActivityResult
 * and is passed to the callback together with the order id.
 */
package pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.base.fragment.BaseFragment
import com.pingplusplus.android.Pingpp
import pay.PayHelper.PayCallback

class PayFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return 0
    }

    private var callback: PayCallback? = null
    private var orderId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance is retained, so callback and orderId stay in place across configuration
        // changes while the payment screen is open.
        retainInstance = true
    }

    /**
     * Must be called before Pingpp.createPayment; orderId is returned unchanged with the result.
     */
    fun setPayCallback(callback: PayCallback?, orderId: Long) {
        this.callback = callback
        this.orderId = orderId
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.extras?.run {
                    val result = getString("pay_result")
                    val errorMsg = getString("error_msg")
                    val extraMsg = getString("extra_msg")
                    callback?.onResult(result, errorMsg, extraMsg, orderId)
                }
            } else {
                // A cancelled payment or a missing Intent is reported as "fail" with empty
                // messages.
                callback?.onResult("fail", "", "", orderId)
            }
        }
        // Runs for every request code, so each new payment needs a fresh setPayCallback.
        callback = null
    }
}
