/*
 * Runs the VIP purchase screen. It loads the goods list through VipGoodsModel, starts payment for
 * a chosen item via PayHelper, then waits for VipManager to confirm the order through onVipResult.
 * Two flags gate buyVip: isDoingPayment covers the time PayHelper is running, and isCheckingOrder
 * covers the time from a successful payment until verification succeeds. mActionType records the
 * outcome of the visit, and clear() sends it in a close-page event before unregistering from
 * VipManager.
 */
package vip.presenter

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.base.presenter.EmptyPresenter
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.util2.JsonBuilder
import app.tracking.EventTracker
import app.util4.firstNonEmpty
import app.util4.showMessageToast
import app.vip.VipManager
import app.vip.VipResultListener
import app.vip.goods.VipGoodsView
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.vip.model.bean.VipGoodsBean
import cn.lannenia.maybe.vip.model.bean.VipGoodsInfoBean
import org.json.JSONObject
import pay.PayHelper
import vip.data.VipGoodsModel

class VipBuyPresenter(private val mView: VipGoodsView) : EmptyPresenter(mView), VipResultListener {

    var isCheckingOrder = false
    var isDoingPayment = false
    /**
     * Starts at NO_ACTION and becomes CHARGE_SUCCESS or CHARGE_CANCEL. A later failure never
     * replaces CHARGE_SUCCESS.
     */
    private var mActionType = "NO_ACTION"
    private var mOpenType = ""
    /**
     * Id of the last successfully paid order, added to the order_check_fail event.
     */
    private var mOrderId = 0L
    var mModel: VipGoodsModel?

    init {
        VipManager.getInstance().addListener(this)
        // Null when the view has no current activity. In that case getVipGoodsInfo only calls
        // onLoadData.
        mModel = mView?.getCurrentActivity()?.let { VipGoodsModel(it) }
    }

    fun buyVip(goods: VipGoodsBean?, payType: String?) {
        if (payType.isNullOrBlank()) {
            showMessageToast("请先选择支付方式")
            return
        }

        // A pending verification rejects a new purchase with a toast. A tap during an active
        // payment, by contrast, is dropped silently.
        if (isCheckingOrder) {
            showMessageToast("校验订单中，请稍后")
            return
        }

        if (isDoingPayment) {
            return
        }

        // A null goods item does nothing and leaves both flags unchanged.
        if (goods != null) {
            isDoingPayment = true
            mView?.onLoadData()
            val pay = PayHelper(mView?.getCurrentActivity() as FragmentActivity)
            pay.createOrder(payType.firstNonEmpty(""), goods.id.firstNonEmpty(0L), object : PayHelper.PayCallback {
                override fun onResult(orderStatus: String?, payType: String?, orderInfo: String?, orderId: Long) {
                    // Only the exact status "success" counts as paid. Any other status, for
                    // example "cancel", is tracked and toasted as a failure.
                    if (TextUtils.equals("success", orderStatus)) {
                        mActionType = "CHARGE_SUCCESS"
                        isCheckingOrder = true
                        mView?.hideLoading()
                        VipManager.getInstance().queryVip(mView?.getCurrentActivity(), orderId)
                        mOrderId = orderId
                    } else {
                        JsonBuilder.create().run {
                            put("action", "buy_request_pay_fail")
                            put("order_id", orderId.toString())
                            put("goods_type", "vip_buy")
                            put("error_msg", orderStatus?.firstNonEmpty(""))
                            trackEvent("购买调起支付失败", getJson(), true)
                        }
                        if (mActionType != "CHARGE_SUCCESS") {
                            mActionType = "CHARGE_CANCEL"
                        }
                        isCheckingOrder = false
                        // "cancel" produces the 支付取消 toast, and any other non-success status
                        // produces 支付失败.
                        showMessageToast("支付" + if (TextUtils.equals(orderStatus, "cancel")) {
                            "取消"
                        } else {
                            "失败"
                        })
                    }

                    // Both outcomes re-enable the view and clear isDoingPayment, so the next
                    // buyVip call is no longer dropped.
                    mView?.onViewReady()
                    isDoingPayment = false
                }

                override fun onError2(errorMsg: String?) {
                    JsonBuilder.create().run {
                        put("action", "buy_request_pay_fail")
                        put("goods_type", "vip_buy")
                        put("error_msg", errorMsg?.firstNonEmpty(""))
                        trackEvent("购买调起支付失败", getJson(), true)
                    }

                    if (mActionType != "CHARGE_SUCCESS") {
                        mActionType = "CHARGE_CANCEL"
                    }
                    isCheckingOrder = false

                    var errMsg = errorMsg
                    // A null message falls back to the app's network error string.
                    if (errorMsg == null) {
                        errMsg = (mView?.getCurrentActivity() as FragmentActivity).getString(R.string.net_request_error)
                    }
                    showMessageToast(errMsg)

                    mView?.onViewReady()
                    isDoingPayment = false
                }
            })
        }
    }

    override fun clear() {
        // reportEvent sends the close-page event with the outcome recorded so far, then the
        // presenter stops receiving VIP results.
        super.clear()
        reportEvent()
        VipManager.getInstance().removeListener(this)
    }

    // 获取商品列表
    fun getVipGoodsInfo() {
        mView?.onLoadData()
        mModel?.requestVipGoods(object : DefaultObserver<VipGoodsInfoBean>() {
            override fun onNext(vipGoodsData: VipGoodsInfoBean?) {
                super.onNext(vipGoodsData)
                // A null payload shows the loading state instead of goods.
                if (vipGoodsData != null) {
                    mView?.showVipGoods(vipGoodsData)
                } else {
                    mView?.showLoading()
                }
                mView?.onViewReady()
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mView?.showLoading()
                mView?.onViewReady()
            }
        })
    }

    override fun onVipResult(success: Boolean) {
        // A failed check is only tracked. isCheckingOrder stays true, so buyVip keeps showing the
        // wait toast until a later successful result.
        if (!success) {
            JsonBuilder.create().run {
                put("action", "order_check_fail")
                put("goods_type", "vip_buy")
                put("order_id", mOrderId)
                trackEvent("订单校验失败", getJson(), false)
            }
        }

        if (success) {
            isCheckingOrder = false
            // Clears the gate and refreshes the goods list after a verified purchase.
            getVipGoodsInfo()
        }
    }

    fun reportEvent() {
        // 上报关闭页面事件
        val params = CommonParams.CommonParamsBuilder().run {
            put("event_type", "CLOSE_PAGE")
            put("product_type", "VIP")
            put("action_type", mActionType)
            put("open_type", mOpenType)
            build(mView?.getCurrentActivity())
        }
        // Bound to the application context rather than the screen, with a null observer so the
        // response is not handled.
        LifecycleBinder(MainApplication.getAppContext()).subscribeUntilDestroy(ApiClient.getInstance().request(ApiEndpoints.goodsEventUrl, params, ResponseTypeToken(String::class.java)), null)
    }

    private fun trackEvent(event: String, params: JSONObject, forceUpload: Boolean = false) {
        // forceUpload selects EventTracker.track; otherwise trackFallback is used.
        if (forceUpload) {
            // Every event uses the "buy" category, with the params serialized to a JSON string.
            EventTracker.track(MainApplication.getAppContext(), "buy", event, params.toString())
        } else {
            EventTracker.trackFallback(MainApplication.getAppContext(), "buy", event, params.toString())
        }
    }

}
