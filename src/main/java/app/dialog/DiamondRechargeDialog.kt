/*
 * Shows a bottom-sheet dialog that sells diamond packs, lists them in a three-column grid, and
 * runs the payment for the chosen pack. showWithCountDown shows the dialog, starts an auto-close
 * timer and loads the goods; bindGoods then picks a selection. Pay creates an order through
 * PayHelper, and VipManager verifies it by calling onVipResult back. The paying and submitting
 * flags block repeat taps during those two stages. chargeState records the outcome, which is
 * reported when the window detaches.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.events.FlagPayload
import app.events.RechargeOrderVerifiedPayload
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.router.AppRouter
import app.span.ClickableSpanWrapper
import app.span.DialogMessage
import app.tracking.EventTracker
import app.ui.binding.DialogRechargeAvChatBinding
import app.util2.ActivityStackManager
import app.util2.JSONObjectBuilder
import app.util2.UiUtils
import app.util4.firstNonEmpty
import app.util4.dp2px
import app.util4.logErrorEventPage
import app.util4.logWarnEventPage
import app.util4.showMessageToast
import app.vip.PayMethodSelector
import app.vip.PayResultListener
import app.vip.VipManager
import app.vip.VipResultListener
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.DiamondGoodBean
import cn.lannenia.maybe.bean.DiamondGoodWrapper
import cn.lannenia.maybe.my.recharge.RechargeFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import app.bundle.BundleFactory
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import pay.PayHelper
import com.fondesa.recyclerviewdivider.DividerDecoration

class DiamondRechargeDialog(
        val mActivity: RxAppCompatActivity,
        val fromChat: Boolean,
        style: Int) : BaseWindowDialog(mActivity, style), PayResultListener, VipResultListener {

    /**
     * Uses the bottom-sliding transparent style when no style is given.
     */
    constructor(mActivity: RxAppCompatActivity, fromChat: Boolean) : this(mActivity, fromChat, R.style.trans_dialog_bottom_anim)

    /**
     * Id of the last order that PayHelper reported as paid, kept so that a failed verification in
     * onVipResult can be logged against it.
     */
    private var orderId: Long = 0
    private lateinit var mBinding: DialogRechargeAvChatBinding
    private lateinit var mAdapter: RechargeFragment.DiamondGoodAdapter
    private lateinit var mVipPayHelper: PayMethodSelector
    /**
     * The pack the next pay() will buy; set by a grid tap or by bindGoods, and pay() does nothing
     * while it is null.
     */
    private var selectedGood: DiamondGoodBean? = null
    /**
     * True from a successful payment until verification succeeds; while set, grid taps are ignored
     * and pay() only shows a wait toast.
     */
    private var paying = false
    /**
     * True only while an order is being created, so a second tap on the pay button is silently
     * dropped.
     */
    private var submitting = false
    private var countDownTimer: CountDownTimer? = null
    /**
     * Tracking payload built on each pay-button click and reused in the pay_suc event for the same
     * purchase.
     */
    private var source: String = ""

    /**
     * Moves from NO_ACTION to CHARGE_SUCCESS or CHARGE_CANCEL; once CHARGE_SUCCESS it is never
     * overwritten by a later failure.
     */
    private var chargeState = "NO_ACTION"

    init {
        // Full width and content height, anchored to the bottom of the screen.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    /**
     * Cancels the countdown so onFinish cannot call dismiss again, and unregisters the listener
     * added in initViews. It also posts FlagPayload on every close, whatever the cause.
     */
    override fun dismiss() {
        countDownTimer?.cancel()
        VipManager.getInstance().removeListener(this)
        EventBus.getDefault().post(FlagPayload())
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before showWithCountDown touches the views; Dialog.show() runs
        // onCreate on first show, before the timer and the request start.
        mBinding = DialogRechargeAvChatBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        initViews()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Sends the final chargeState when the window detaches, so any way of closing reports
        // exactly once per detach.
        reportCloseEvent(chargeState)
    }

    override fun onPayResult(way: String) {}

    /**
     * A failed verification is only logged with the stored orderId. Success clears paying, tells
     * listeners that the recharge was verified and closes the dialog.
     */
    override fun onVipResult(success: Boolean) {
        if (!success) {
            val builder = JSONObjectBuilder.build()
            builder.put("action", "order_check_fail")
            builder.put("goods_type", "av_chat_recharge")
            builder.put("order_id", orderId)
            val json = builder.create()
            trackBuy("订单校验失败", json)
        }
        if (success) {
            paying = false
            EventBus.getDefault().post(RechargeOrderVerifiedPayload())
            dismiss()
        }
    }

    /**
     * Shows first so that onCreate has bound the views, then starts the timer and the goods
     * request; paying is reset so a reused dialog accepts taps.
     */
    fun showWithCountDown(timeDown: Int) {
        super.show()
        paying = false
        startCountDown(timeDown)
        fetchGoods(mActivity)
    }

    private fun initViews() {
        mBinding.loadingView.showLoading()
        // Builds the pay-method selector on the radio group; its getPayType() decides whether the
        // pay button proceeds.
        mVipPayHelper = PayMethodSelector(mBinding.payWayRg, this)
        val lm = GridLayoutManager(mActivity, 3)
        val decoration = DividerDecoration.builder(mActivity)
        decoration.asSpace()
        decoration.size(10.dp2px())
        decoration.build().addTo(mBinding.goodsRv)
        mBinding.goodsRv.layoutManager = lm
        mAdapter = RechargeFragment.DiamondGoodAdapter(arrayListOf())
        mBinding.goodsRv.adapter = mAdapter
        // Single selection: taps are ignored while a paid order awaits verification.
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                if (paying) {
                    return
                }
                val listData = mAdapter.data
                if (listData.isNullOrEmpty()) {
                    return
                }
                var selectPosition = -1
                var newSelectPosition = -1
                // One pass clears every flag except the tapped one and remembers the old and new
                // indices. For example, with item 1 selected and item 2 tapped, the indices become
                // 1 and 2; with nothing selected before, the old index stays -1.
                for ((index, item) in listData.withIndex()) {
                    if (item.selected) {
                        selectPosition = index
                    }
                    item.selected = position == index
                    if (position == index) {
                        newSelectPosition = index
                        selectedGood = item
                    }
                }
                mAdapter.notifySelectChanged(selectPosition, newSelectPosition)
            }

        }

        //展示用户充值协议
        DialogMessage().apply {
            append("充值即默认同意")
            append("《用户充值协议》")
            val linkColor = ContextCompat.getColor(
                    this@DiamondRechargeDialog.mActivity,
                    R.color.color_472bff
            )
            setClickSpan(object : ClickableSpanWrapper(linkColor) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    AppRouter.navigateRoute("/web/activity", BundleFactory.createWebBundle(ApiEndpoints.WebPages.rechargeAgreementUrl))

                }
            })
        }.let {
            mBinding.rechargePrivacyTxt.text = it.build()
            // LinkMovementMethod is required for the clickable span to receive taps.
            mBinding.rechargePrivacyTxt.movementMethod = LinkMovementMethod.getInstance()
        }


        // Registers for verification callbacks; dismiss removes this registration.
        VipManager.getInstance().addListener(this)
        mBinding.rechargeTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val payWay = mVipPayHelper.getPayType()
                // Blocks payment until a pay method is chosen, which keeps the non-null assertion
                // in pay() from failing on this path.
                if (payWay.isNullOrBlank()) {
                    showMessageToast("请先选择支付方式")
                } else {
                    val builder = JSONObjectBuilder.build()
                    val activity = ActivityStackManager.getInstance().topActivity
                    val simpleActivityName = activity?.javaClass?.simpleName
                    builder.put("from_activity", simpleActivityName)
                    builder.put("amount", selectedGood?.diamonds)
                    // Sex value 0 is sent as "2" and any other value as "1".
                    builder.put("sex", if (UserSession.getSex() == 0) "2" else "1")
                    source = builder.create().toString()
                    // The same click code is tracked with 9 when opened from chat and with 11
                    // otherwise.
                    if (fromChat) {
                        EventTracker.trackClick(mContext, -1081, 9, "", source, "")
                    } else {
                        EventTracker.trackClick(mContext, -1081, 11, "", source, "")
                    }
                    pay()
                }
            }
        })
        // Hands off to the full recharge dialog and closes this one.
        mBinding.goodsMoreTxt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (fromChat) {
                    EventTracker.trackClick(mContext, -1082, 9)
                } else {
                    EventTracker.trackClick(mContext, -1082, 11)
                }
                RechargeDialog.showDiamondNotEnough(mActivity.supportFragmentManager)
                dismiss()
            }

        })

    }

    // Retries the request after 2 seconds when it failed with an ApiException.
    class ErrorRetryHandler : Function<Observable<Throwable>, ObservableSource<*>> {
        override fun apply(observable: Observable<Throwable>): ObservableSource<*> {
            return observable.flatMap(RetryDelayFunction)
        }
    }

    /**
     * Any throwable that is not an ApiException is re-emitted, which ends the retries and passes
     * the error to the observer; ApiException retries have no count limit.
     */
    object RetryDelayFunction : Function<Throwable, ObservableSource<*>> {
        override fun apply(throwable: Throwable): Observable<*> {
            return if (throwable is ApiException) {
                Observable.timer(2, TimeUnit.SECONDS)
            } else {
                Observable.error<Any>(throwable)
            }
        }
    }

    /**
     * Creates an order for the selected pack with the chosen pay method. Assumes getPayType() is
     * non-null, which the pay-button handler checks before calling.
     */
    fun pay() {
        if (paying) {
            showMessageToast("校验订单中，请稍后")
            return
        }
        if (submitting) return
        selectedGood?.run {
            submitting = true
            mBinding.paymentLoadingView.showLoading()
            PayHelper(mActivity).createOrder(mVipPayHelper.getPayType()!!, this.id, object : PayHelper.PayCallback {
                override fun onResult(result: String?, message: String?, payload: String?, orderId: Long) {
                    // Results starting with "success" mean the payment went through but still
                    // needs server verification. queryVip leads to onVipResult, and paying stays
                    // true until then.
                    if (result?.startsWith("success") == true) {
                        chargeState = "CHARGE_SUCCESS"
                        paying = true
                        EventTracker.trackEvent(
                                mContext,
                                "pay_suc",
                                -172,
                                10,
                                1,
                                "",
                                source,
                                ""
                        )
                        VipManager.getInstance().queryVip(mContext, orderId)
                        // The callback parameter orderId shadows the field, hence the qualified
                        // assignment.
                        this@DiamondRechargeDialog.orderId = orderId
                    } else {
                        val builder = JSONObjectBuilder.build()
                        builder.put("action", "buy_request_pay_fail")
                        builder.put("order_id", orderId.toString())
                        builder.put("goods_type", "av_chat_recharge")
                        builder.put("error_msg", result.firstNonEmpty(""))
                        val json1 = builder.create()
                        trackBuy("购买调起支付失败", json1, true)
                        if(chargeState!="CHARGE_SUCCESS"){
                            chargeState= "CHARGE_CANCEL"
                        }
                        paying = false
                        // Results starting with "cancel" show a cancel toast; any other result
                        // counts as a failure.
                        showMessageToast("支付" + if (result?.startsWith("cancel") == true) "取消" else "失败")
                    }
                    // Both callbacks clear submitting and the payment spinner so the button works
                    // again.
                    submitting = false
                    mBinding.paymentLoadingView.hideLoading()
                }

                override fun onError2(message: String?) {
                    val builder = JSONObjectBuilder.build()
                    builder.put("action", "buy_request_pay_fail")
                    builder.put("goods_type", "av_chat_recharge")
                    builder.put("error_msg", message?.firstNonEmpty(""))
                    trackBuy("购买调起支付失败", builder.create(), true)
                    paying = false
                    if(chargeState!="CHARGE_SUCCESS"){
                        chargeState= "CHARGE_CANCEL"
                    }
                    showMessageToast(message ?: mActivity.getString(R.string.net_request_error))
                    submitting = false
                    mBinding.paymentLoadingView.hideLoading()
                }
            })
        }
    }

    /**
     * Sends the close event with the application context, so the request does not depend on the
     * dialog or activity that is going away; its response is ignored.
     */
    fun reportCloseEvent(actionType: String) {
        val builder = CommonParams.CommonParamsBuilder()
        builder.put("event_type", "CLOSE_PAGE")
        builder.put("action_type", actionType)
        builder.put("product_type", "COIN")
        builder.put("open_type", "diamondNotEnough")
        val params = builder.build(MainApplication.getAppContext())
        LifecycleBinder(MainApplication.getAppContext())
                .subscribeUntilDestroy(
                        ApiClient.getInstance().request(ApiEndpoints.goodsEventUrl, params,
                                ResponseTypeToken(String::class.java)), null)
    }

    /**
     * Requests the goods for the video-chat environment. ApiExceptions are retried every two
     * seconds by ErrorRetryHandler; a null body or a final error closes the dialog.
     */
    fun fetchGoods(context: Context) {
        val builder = CommonParams.CommonParamsBuilder()
        builder.put("env_type", "CHAT_VIDEO")
        val params = builder.build(context)
        val response = ApiClient.getInstance().request(ApiEndpoints.diamondGoodsUrl, params, ResponseTypeToken(DiamondGoodWrapper::class.java))
        // Bound to the activity's lifecycle, so the retry loop stops when the activity is
        // destroyed.
        LifecycleBinder.subscribeWithProvider(mActivity, response.retryWhen(ErrorRetryHandler()), object : DefaultObserver<DiamondGoodWrapper>() {
            override fun onNext(bean: DiamondGoodWrapper?) {
                mBinding.loadingView.hideLoading()
                bean?.let {
                    bindGoods(it)
                } ?: run {
                    this@DiamondRechargeDialog.dismiss()
                }

            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                mBinding.loadingView.hideLoading()
                showMessageToast(e?.message ?: mActivity.getString(R.string.net_request_error))
                this@DiamondRechargeDialog.dismiss()
            }

        })
    }

    @SuppressLint("SetTextI18n")
    fun bindGoods(bean: DiamondGoodWrapper) {
        // An empty list closes the dialog, since there is nothing to buy.
        if (bean.spec_goods.isNullOrEmpty()) {
            dismiss()
            return
        }
        // On a reload, keep the earlier choice if its id is still offered, otherwise the default
        // id, otherwise the first item. For example, with a previous id of 5 missing from the list
        // and a default of 3, item 3 becomes selected.
        if (selectedGood != null && selectedGood?.id!! > 0) {
            val matchedItem = bean.spec_goods.find {
                it.id == selectedGood?.id
            } ?: bean.spec_goods.find {
                it.id == bean.spec_default_goods_id
            }
            matchedItem?.selected = true
            selectedGood = matchedItem ?: bean.spec_goods[0]

        } else {
            // First load: the default id if present, else the first item.
            val item = bean.spec_goods.find {
                it.id == bean.spec_default_goods_id
            } ?: bean.spec_goods[0]
            item.selected = true
            selectedGood = item
        }
        val builder = JSONObjectBuilder.build()
        val activity = ActivityStackManager.getInstance().topActivity
        val simpleActivityName = activity?.javaClass?.simpleName
        builder.put("from_activity", simpleActivityName)
        builder.put("amount", selectedGood?.diamonds)
        builder.put("sex", if (UserSession.getSex() == 0) "2" else "1")
        // This local payload shadows the field and is used only for the exposure event, so the
        // field from the last click is left alone.
        val source = builder.create().toString()
        EventTracker.trackExposure(
                mContext,
                -1081,
                if (fromChat) 9 else 11,
                "",
                source,
                ""
        )
        // The selected flags are set before the data is handed over, so the grid draws the choice
        // at once.
        mAdapter.setNewData(bean.spec_goods)

    }

    /**
     * isError chooses between the error log and the warning log, both under the "buy" page.
     */
    fun trackBuy(tips: String, content: JSONObject, isError: Boolean = false) {
        if (isError) {
            logErrorEventPage("buy", tips, content.toString())
        } else {
            logWarnEventPage("buy", tips, content.toString())
        }
    }

    private fun startCountDown(timeDown: Int) {
        // A zero or negative duration starts no timer; the dialog then stays open until closed
        // another way.
        if (timeDown <= 0) return
        // Any earlier timer is cancelled first, so repeated calls never run two timers.
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
        // Converts seconds to milliseconds with one tick per second: 30 gives 30000 ms. onTick
        // truncates the remaining time, so 29600 ms shows as 29.
        countDownTimer = object : CountDownTimer((timeDown * 1000).toLong(), 1000L) {
            override fun onFinish() {
                dismiss()
            }

            override fun onTick(millisUntilFinished: Long) {
                updateCountDownText((millisUntilFinished / 1000L).toInt())
            }
        }
        // Draws the full value at once, because the first tick arrives with already-elapsed time.
        updateCountDownText(timeDown)
        countDownTimer?.start()
    }

    private fun updateCountDownText(timeDown: Int) {
        // Formats the remaining seconds as, for example, "12s" into the string resource and
        // highlights just that substring; nothing is drawn if mContext is null.
        mContext?.let {
            val countDownDesc = "${timeDown}s"
            val sourceText = it.getString(R.string.diamond_less_count_down_finish2, countDownDesc)
            val highlightList = ArrayList<String>()
            highlightList.add(countDownDesc)
            mBinding.downTimeTxt.text = UiUtils.highlightText(it, sourceText, highlightList, R.color.color_feb800)
        }

    }

}
