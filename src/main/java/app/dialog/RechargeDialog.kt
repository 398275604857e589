/*
 * Shows a bottom-anchored dialog where the user picks a coin package, either a regular one or a
 * coupon-priced one, chooses a payment method and pays. initViews wires the lists and buttons,
 * registers with VipManager and loads goods from the server. The response flows through
 * bindWrapper into the balance text, the goods grid, the pay-method list and showCoupons. pay
 * hands the chosen good to PayHelper.createOrder; a successful result starts order checking
 * through VipManager.queryVip, and onVipResult then posts RechargeSuccessEvent and reloads goods.
 * The flags isPaying and isOrderChecking are shared by pay, its callbacks and the item click
 * listeners, and block repeat payments and selection changes while an order is in progress.
 */
package app.dialog

import androidx.fragment.app.FragmentManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util2.DensityUtils
import app.bundle.BundleFactory
import app.span.ClickableSpanWrapper
import app.span.DialogMessage
import app.tracking.EventTracker
import app.core.time.DateUtils
import app.events.DiamondChangedEvent
import app.events.OpenChargeDialogEvent
import app.events.RechargeDialogDismissEvent
import app.events.RechargeSuccessEvent
import app.events.RefreshGoodsEvent
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.router.AppRouter
import app.ui.binding.RechargeDiamondDialogBinding
import app.util2.ActivityStackManager
import app.util2.JsonBuilder
import app.util4.dpToPx
import app.util4.firstNonEmpty
import app.util4.logErrorEventHost
import app.util4.logViewEventHost
import app.util4.logWarnEventHost
import app.util4.showFragmentToast
import app.vip.VipManager
import app.vip.VipResultListener
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.DiamondGoodBean
import cn.lannenia.maybe.bean.DiamondGoodWrapper
import cn.lannenia.maybe.my.adapter.PayMethodAdapter
import cn.lannenia.maybe.my.recharge.RechargeFragment.DiamondGoodAdapter
import cn.lannenia.maybe.vip.PayException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import pay.PayHelper
import com.fondesa.recyclerviewdivider.DividerDecoration

/**
 * Implements VipResultListener so that VipManager can call onVipResult once the order passed to
 * queryVip has been checked.
 */
class RechargeDialog : LifecycleFragment(), VipResultListener {

    //订单号
    private var orderId: Long = 0
    //当前选中的商品
    private var selectedGood: DiamondGoodBean? = null
    //是否正在校验订单
    private var isOrderChecking = false
    //是否支付中
    private var isPaying = false
    //Activity
    private var activity: Activity? = null
    //计时器
    private var countDownTimer: CountDownTimer? = null
    //优惠券View
    private var couponView: View? = null
    /**
     * JSON string built when the recharge button is clicked, and sent again with the pay_suc event
     * once payment succeeds.
     */
    private var trackingParams = ""
    /**
     * JSON holding the simple class name of the top activity when the dialog opened; it is sent
     * with the view event.
     */
    private var fromActivityParams = ""

    /**
     * Reported once, in onDestroyView. It starts as NO_ACTION and becomes CHARGE_SUCCESS after a
     * successful pay result. After a failure it becomes CHARGE_CANCEL, unless a success has
     * already been recorded, so a later failure never hides an earlier success.
     */
    private var closeAction = "NO_ACTION"
    /**
     * Set only by showDiamondNotEnough, before the transaction is committed; otherwise it stays
     * empty. It is sent with the close report.
     */
    private var openType = ""

    /**
     * The style must be set here, before the dialog is created, for the frameless window and the
     * bottom animation to take effect.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.dialog_bottom_anim)
    }

    /**
     * Sends the close report, then cancels any coupon countdown so that its ticks stop writing
     * into views that are being torn down. The EventBus unregister pairs with the register in
     * onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        reportClosePage(closeAction)
        countDownTimer?.cancel()
        EventBus.getDefault().unregister(this@RechargeDialog)
    }

    /**
     * Removes the listener added in initViews, so later VIP results no longer reach this instance,
     * and tells subscribers that the dialog is gone.
     */
    override fun onDismiss(dialog: DialogInterface) {
        VipManager.getInstance().removeListener(this)
        EventBus.getDefault().post(RechargeDialogDismissEvent())
        super.onDismiss(dialog)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshGoodsEvent) {
        activity?.let { loadDiamondGoods(it) }
    }

    /**
     * Resizes the window on every resume: full width, anchored to the bottom, and as tall as the
     * screen minus the status bar.
     */
    override fun onResume() {
        super.onResume()

        getDialog()?.let {
            val window = it.window
            // For example, a 2400 px screen with an 80 px status bar gives a window height of 2320
            // px. A non-positive result falls back to MATCH_PARENT.
            val height = DensityUtils.getScreenHeight(it.context) -
                    DensityUtils.getStatusBarHeight(it.context)
            window?.apply {
                //宽度铺满，置于底部
                attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
                if (height <= 0) {
                    attributes?.height = WindowManager.LayoutParams.MATCH_PARENT
                } else {
                    attributes?.height = height
                }
                attributes?.gravity = Gravity.BOTTOM
                // The attribute changes take effect only when they are written back to the window
                // here.
                setAttributes(attributes)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        // Registration happens after initViews, so any RefreshGoodsEvent delivered afterwards
        // finds activity already set.
        EventBus.getDefault().register(this)
    }

    /**
     * A failed check is only logged, at warn level, together with the stored order id. A
     * successful check clears isOrderChecking, which re-enables goods selection and pay,
     * broadcasts the success and reloads goods so that the balance and the list refresh.
     */
    override fun onVipResult(success: Boolean) {
        if (!success) {
            val jsonBuilder = JsonBuilder.create()
            jsonBuilder.put("action", "order_check_fail")
            jsonBuilder.put("goods_type", "dialog_recharge")
            jsonBuilder.put("order_id", orderId)
            reportBuy("订单校验失败", jsonBuilder.json)
        }

        if (success) {
            this.isOrderChecking = false
            EventBus.getDefault().post(RechargeSuccessEvent())
            activity?.let { loadDiamondGoods(it) }
        }
    }



    /**
     * Inflated on first access, which is onCreateView; every later view lookup goes through this
     * binding.
     */
    private val binding: RechargeDiamondDialogBinding by lazy {
        RechargeDiamondDialogBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }


    /**
     * Sends the close event with the given action, product type COIN and openType. The
     * subscription is tied to a binder built from the application context, not to this fragment,
     * whose view is being destroyed when this runs.
     */
    private fun reportClosePage(action : String){
        val builder = CommonParams.CommonParamsBuilder()
        val params  = builder.apply {
            put("event_type","CLOSE_PAGE")
            put("action_type",action)
            put("product_type","COIN")
            put("open_type",openType)
        }.build(activity)
        val binder = LifecycleBinder(MainApplication.getAppContext())
        binder.subscribeUntilDestroy(
                ApiClient.getInstance().request(ApiEndpoints.goodsEventUrl,params,ResponseTypeToken(String::class.java)), StringResultObserver())

    }

    /**
     * Adapter for the regular goods grid. Its click listener, bindWrapper and the coupon listener
     * all change which item in it is selected.
     */
    private val diamondAdapter: DiamondGoodAdapter by lazy {
        DiamondGoodAdapter(arrayListOf()).also {
            it.setExposure(-1702, 10)
        }
    }

    private val payMethodAdapter: PayMethodAdapter by lazy {
        PayMethodAdapter(arrayListOf())
    }

    /**
     * A second adapter of the same type, used for coupon goods. Each list's click listener clears
     * the other list's selection, so only one good is selected across both lists.
     */
    private val couponAdapter: DiamondGoodAdapter by lazy {
        DiamondGoodAdapter(arrayListOf(), true).also {
            it.setExposure(-1702, 10)
        }
    }


    /**
     * The guards run in order. While an order is being checked, a toast is shown. While a payment
     * is running, the call returns silently. With no selected good, it returns before isPaying is
     * set, so the flag cannot stay stuck.
     */
    private fun pay() {
        if (isOrderChecking) {
            showFragmentToast("校验订单中，请稍后")
            return
        }
        if (isPaying) {
            return
        }
        val selectedGood = this.selectedGood ?: return
        isPaying = true
        binding.paymentLoadingView.startLoading()
        val payHelper = PayHelper(getActivity())
        // An empty method type is only a fallback; the recharge button already rejects blank types
        // before pay is called.
        payHelper.createOrder(
            payMethodAdapter.selectedMethodType ?: "",
            selectedGood.id,
            object : PayHelper.PayCallback {
                // A result of exactly "success" counts as paid; TextUtils.equals also accepts a
                // null result without throwing.
                override fun onResult(result: String?, errorMsg: String?, extraMsg: String?, orderId: Long) {
                    if (TextUtils.equals("success", result)) {
                        closeAction = "CHARGE_SUCCESS"
                        EventTracker.logCustom(
                            activity,
                            "pay_suc",
                            -172,
                            10,
                            1,
                            "",
                            trackingParams,
                            ""
                        )
                        // isOrderChecking is raised before the VIP query starts, so selection
                        // clicks and further pay attempts are held off until onVipResult clears
                        // it.
                        isOrderChecking = true
                        VipManager.getInstance().queryVip(activity, orderId)
                        this@RechargeDialog.orderId = orderId
                    } else {
                        val jsonBuilder = JsonBuilder.create()
                        jsonBuilder.put("action", "buy_request_pay_fail")
                        jsonBuilder.put("order_id", orderId.toString())
                        jsonBuilder.put("goods_type", "dialog_recharge")
                        jsonBuilder.put("error_msg", result?.firstNonEmpty(""))
                        reportBuy("购买调起支付失败", jsonBuilder.json, true)

                        if (closeAction != "CHARGE_SUCCESS") {
                            closeAction = "CHARGE_CANCEL"
                        }
                        isOrderChecking = false
                        this@RechargeDialog.showFragmentToast(
                            "支付${if (TextUtils.equals(result, "cancel")) "取消" else "失败"}"
                        )
                        // Only non-cancel failures print a PayException carrying the user id, the
                        // result and both messages.
                        if (!TextUtils.equals(result, "cancel")) {
                            PayException(
                                "account("
                                        + UserSession.getUid()
                                        + "),result="
                                        + result
                                        + ",errorMsg="
                                        + errorMsg
                                        + ",extraMsg="
                                        + extraMsg
                            ).printStackTrace()
                        }
                    }
                    // Reached after both branches, so the loading view stops and a new payment is
                    // allowed whatever the result.
                    binding.paymentLoadingView.stopLoading()
                    isPaying = false
                }

                // Handles an order that could not be started. It is logged like a failed pay
                // result, but without an order id, and the toast falls back to the generic network
                // error text when msg is null.
                override fun onError2(msg: String?) {
                    val jsonBuilder = JsonBuilder.create()
                    jsonBuilder.put("action", "buy_request_pay_fail")
                    jsonBuilder.put("goods_type", "dialog_recharge")
                    jsonBuilder.put("error_msg", msg?.firstNonEmpty(""))
                    reportBuy("购买调起支付失败", jsonBuilder.json, true)

                    if (closeAction != "CHARGE_SUCCESS") {
                        closeAction = "CHARGE_CANCEL"
                    }

                    isOrderChecking = false
                    this@RechargeDialog.showFragmentToast(msg ?: getString(R.string.net_request_error))
                    binding.paymentLoadingView.stopLoading()
                    isPaying = false
                }
            })
    }

    /**
     * Everything here depends on getActivity returning non-null. If it is null, the loading view
     * keeps spinning, no listeners are set and no goods are loaded.
     */
    private fun initViews() {
        binding.loadingView.startLoading()
        binding.tvDiamondCountTitle.setText("我的金币")
        val context = getActivity()
        if (context != null) {
            // Stored for later use by onEvent, onVipResult, the tracking calls and the close
            // report.
            activity = context
            val params = JsonBuilder.create().apply {
                put("from_activity", ActivityStackManager.getInstance().topActivity?.javaClass?.simpleName)
            }
            fromActivityParams = params.json.toString()
            EventTracker.trackView(activity, -170, 10, fromActivityParams)
            binding.ivClose.setOnClickListener {
                EventTracker.trackClick(activity, -173, 10)
                dismiss()
            }

            // Rejects a null or blank pay method. Otherwise it records tracking data for the
            // selected good and calls pay.
            binding.tvRecharge.setOnClickListener {
                val selectedMethodType = payMethodAdapter.selectedMethodType
                if (selectedMethodType == null || selectedMethodType.isBlank()) {
                    this@RechargeDialog.showFragmentToast("请先选择支付方式")
                } else {
                    val builder = JsonBuilder.create().apply {
                        put("from_activity", ActivityStackManager.getInstance().topActivity?.javaClass?.simpleName)
                        put("amount", selectedGood?.diamonds)
                        put("discount", selectedGood?.discount ?: "")
                        // A session sex value of 0 is sent as "2"; any other value is sent as "1".
                        put("sex", if (UserSession.getSex() == 0) "2" else "1")
                    }
                    trackingParams = builder.json.toString()
                    EventTracker.trackClick(activity, -171, 10, "", trackingParams, "")
                    pay()
                }
            }

            // The goods grid has three columns with 10 dp of empty space between items.
            val gridLayoutManager = GridLayoutManager(context, 3)
            val dividerBuilder = DividerDecoration.builder(context)
            dividerBuilder.asSpace()
            dividerBuilder.size(10.dpToPx())
            val itemDecoration = dividerBuilder.build()
            itemDecoration.addTo(binding.rvShopList)
            binding.rvShopList?.layoutManager = gridLayoutManager
            binding.rvShopList?.adapter = diamondAdapter
            // Taps are ignored while an order is being checked. For example, if item 0 is selected
            // and item 2 is tapped, the loop yields oldIndex 0 and newIndex 2, marks only item 2
            // as selected and points selectedGood at it. Clearing the coupon selection keeps one
            // good selected overall.
            diamondAdapter.setOnItemClickListener { _, _, position ->
                if (!isOrderChecking) {

                    diamondAdapter.getData()?.let { goods ->
                        if (goods.isNotEmpty()) {
                            var oldIndex = -1
                            var newIndex = -1
                            for ((index, good) in goods.withIndex()) {
                                if (good.selected) {
                                    oldIndex = index
                                }
                                good.selected = position == index
                                if (position == index) {
                                    selectedGood = good
                                    newIndex = index
                                }
                            }
                            couponAdapter.clearSelection()
                            diamondAdapter.notifySelectChanged(oldIndex, newIndex)
                        }
                    }
                }
            }

            binding.payMethodRv?.adapter = payMethodAdapter
            val dividerBuilder1 = DividerDecoration.builder(context)
            dividerBuilder1.asSpace()
            dividerBuilder1.size(10.dpToPx())
            val itemDecoration1 = dividerBuilder1.build()
            itemDecoration1.addTo(binding.payMethodRv)
            // Works like the goods listener but leaves selectedGood unchanged; only the rows that
            // changed are rebound, using the NOTIFY_SELECT payload. Tapping the row that is
            // already selected gives equal indices, so that row is notified twice and stays
            // selected.
            payMethodAdapter.setOnItemClickListener { _, _, position ->
                payMethodAdapter.getData()?.let { goods ->
                    if (goods.isNotEmpty() && !isOrderChecking) {
                        var oldIndex = -1
                        var newIndex = -1
                        for ((index, p) in goods.withIndex()) {
                            if (p.selected) {
                                oldIndex = index
                                p.selected = false
                            }
                            if (position == index) {
                                newIndex = index
                                p.selected = true
                            }
                        }
                        if (oldIndex >= 0) {
                            payMethodAdapter.notifyItemChanged(oldIndex, "NOTIFY_SELECT")
                        }
                        if (newIndex >= 0) {
                            payMethodAdapter.notifyItemChanged(newIndex, "NOTIFY_SELECT")
                        }

                    }
                }
            }

            // The built text carries PrivacyClickableSpan. Setting LinkMovementMethod is what
            // makes a TextView deliver taps to its clickable spans.
            val dialogMessage = DialogMessage().apply {
                append("充值即默认同意")
                append("《用户充值协议》")
                setClickSpan(PrivacyClickableSpan(context, androidx.core.content.ContextCompat.getColor(context, R.color.color_472bff)))
            }
            binding.tvRechargePrivacy.setText(dialogMessage.build())
            binding.tvRechargePrivacy.movementMethod = LinkMovementMethod.getInstance()
            // Shows the cached balance, or nothing when the wallet or the diamond value is null,
            // until bindWrapper replaces it with server data.
            binding.tvDiamondCount.text = UserSession.getUserInfo().wallet?.diamond?.toString() ?: ""

            // Paired with removeListener in onDismiss.
            VipManager.getInstance().addListener(this)
            loadDiamondGoods(context)
        }
    }

    /**
     * A positive balance is shown, saved to the session and broadcast. Zero or less shows 0 and
     * leaves the session untouched.
     */
    @SuppressLint("SetTextI18n")
    private fun bindWrapper(w: DiamondGoodWrapper) {

        if (w.diamond > 0) {
            binding.tvDiamondCount.text = "余额：" + w.diamond + "金币"
            //设置钻石数量
            UserSession.setDiamond(w.diamond)
            EventBus.getDefault().post(DiamondChangedEvent(w.diamond))
        } else {
            binding.tvDiamondCount.text = "余额：" + 0 + "金币"
        }

        if (!w.goods.isNullOrEmpty()) {
            // When a good with a positive id was chosen before, the same id is looked up in the
            // new list, then default_goods_id. For example, if the previous id 5 is gone but
            // default 3 is present, good 3 becomes selected.
            if (selectedGood != null && selectedGood!!.id > 0) {
                selectedGood =
                    w.goods.find { it.id == selectedGood?.id } ?: w.goods.find { it.id == w.default_goods_id }
                selectedGood?.selected = true
                selectedGood = selectedGood ?: w.goods[0]
            } else {
                // With no prior choice, the default good is used, or else the first good.
                selectedGood = w.goods.find { it.id == w.default_goods_id } ?: w.goods[0]
                selectedGood!!.selected = true
            }
            diamondAdapter.setNewData(w.goods)
        }

        // Pay methods are refreshed even when the goods list is empty.
        payMethodAdapter.refreshPayMethods(w.pay_methods)

        // Runs last, so a coupon good can replace the selectedGood chosen above.
        showCoupons(w)
    }

    /**
     * With no coupon goods, it hides the coupon view if one was inflated and returns. Otherwise
     * the ViewStub is inflated only once and then reused through couponView.
     */
    @SuppressLint("SetTextI18n")
    private fun showCoupons(w: DiamondGoodWrapper) {
        if (w.coupon_goods.isNullOrEmpty()) {
            if (couponView != null) {
                couponView?.visibility = View.GONE
            }
            return
        }
        logViewEventHost(-328, 10)
        if (couponView == null) {
            couponView = requireView().findViewById<ViewStub>(cn.lannenia.maybe.R.id.coupon_view_stub)
                .inflate()
        }
        couponView?.visibility = View.VISIBLE
        couponView?.let {
            val titleTv = it.findViewById<TextView>(R.id.title_tv)
            val countDownTv = it.findViewById<TextView>(R.id.count_down_tv)
            val couponRecyclerView = it.findViewById<RecyclerView>(R.id.coupon_recycler_view)
            w.coupon_remind_tip?.let { tip ->
                if (tip.left_seconds > 0) {
                    titleTv.text = tip.bold_remind_text ?: ""
                    countDownTv.text = DateUtils.formatSeconds(tip.left_seconds.toInt())

                    countDownTimer?.cancel()
                    countDownTimer = CouponCountDownTimer(
                        countDownTv,
                        1000 * tip.left_seconds,
                        1000,
                        this@RechargeDialog,
                        w
                    ).also {
                        it.start()
                    }
                }
            }
            getActivity()?.let { context ->
                val dividerBuilder1 = DividerDecoration.builder(context)
                dividerBuilder1.asSpace()
                dividerBuilder1.size(10.dpToPx())
                val itemDecoration1 = dividerBuilder1.build()
                itemDecoration1.addTo(couponRecyclerView)
            }
            couponRecyclerView?.layoutManager = GridLayoutManager(activity, 3)
            couponRecyclerView?.adapter = couponAdapter
            // Mirrors the goods grid listener, but clears the regular grid's selection instead of
            // the coupon grid's.
            couponAdapter.setOnItemClickListener { _, _, position ->
                if (!isOrderChecking) {
                    couponAdapter.getData()?.let { goods ->
                        if (goods.isNotEmpty()) {
                            var oldIndex = -1
                            var newIndex = -1
                            for ((index, good) in goods.withIndex()) {
                                if (good.selected) {
                                    oldIndex = index
                                }
                                good.selected = position == index
                                if (position == index) {
                                    selectedGood = good
                                    newIndex = index
                                }
                            }
                            diamondAdapter.clearSelection()
                            couponAdapter.notifySelectChanged(oldIndex, newIndex)
                        }
                    }
                }
            }
            if (!w.coupon_goods.isNullOrEmpty()) {
                // bindWrapper normally runs just before this and leaves selectedGood non-null, so
                // this usually looks for that id among the coupon goods, then the default.
                // Whenever coupon goods exist, selectedGood ends up pointing into the coupon list,
                // with the first coupon good as the final fallback.
                if (selectedGood != null && selectedGood!!.id > 0) {

                    selectedGood =
                        w.coupon_goods.find { it.id == selectedGood?.id } ?: w.coupon_goods.find { it.id == w.default_goods_id }
                    selectedGood?.selected = true
                    selectedGood = selectedGood ?: w.coupon_goods[0]

                } else {
                    selectedGood =
                        w.coupon_goods.find { it.id == w.default_goods_id } ?: w.coupon_goods[0]
                    selectedGood!!.selected = true
                }
                // Once a coupon good is chosen, the regular grid's highlight is removed.
                if (this.selectedGood != null && this.selectedGood!!.id > 0) {
                    diamondAdapter.clearSelection()
                }
                couponAdapter.setNewData(w.coupon_goods)
            }
        }
    }

    /**
     * The request is bound to this fragment's lifecycle, and RetryFunction resubscribes after API
     * errors. A null wrapper binds nothing, but the loading view still stops.
     */
    private fun loadDiamondGoods(context: Context) {
        val builder = CommonParams.CommonParamsBuilder()
        val params = builder.build(context)
        LifecycleBinder.subscribeWithProvider(
            this,
            ApiClient.getInstance()
                .request(
                    ApiEndpoints.diamondGoodsUrl,
                    params,
                    ResponseTypeToken(DiamondGoodWrapper::class.java)
                )
                .retryWhen(RetryFunction()),
            object : DefaultObserver<DiamondGoodWrapper>() {
                override fun onNext(wrapper: DiamondGoodWrapper?) {
                    super.onNext(wrapper)
                    wrapper?.let {
                        bindWrapper(it)
                    }
                    binding.loadingView.stopLoading()
                }
            })
    }

    /**
     * isError chooses between error-level and warn-level logging, both under the "buy" category.
     */
    fun reportBuy(eventName: String, json: JSONObject, isError: Boolean = false) {
        if (isError) {
            logErrorEventHost("buy", eventName, json.toString())
        } else {
            logWarnEventHost("buy", eventName, json.toString())
        }
    }

    // 接口异常时延迟2秒重试，其他错误直接抛出
    class RetryFunction : Function<Observable<Throwable>, ObservableSource<*>> {

        /**
         * Every upstream error goes through RetryDelayFunction. A timer emission resubscribes the
         * request, and an error ends the stream. For example, two ApiExceptions followed by a
         * success means two 2-second waits. This code puts no limit on the number of retries.
         */
        override fun apply(t: Observable<Throwable>): ObservableSource<*> {
            return t.flatMap(RetryDelayFunction)
        }

        object RetryDelayFunction : Function<Throwable, ObservableSource<*>> {
            override fun apply(t: Throwable): Observable<*> {
                if (t is ApiException) {
                    return Observable.timer(2, TimeUnit.SECONDS)
                }
                return Observable.error<Any>(t)
            }
        }

    }


    /**
     * The remaining milliseconds are shown as whole seconds, truncated; for example, 59500 ms
     * displays as 59 seconds. onFinish leaves the last text as it is.
     */
    class CouponCountDownTimer(
        private val countDownTv: TextView,
        millisInFuture: Long,
        countDownInterval: Long,
        dialog: RechargeDialog,
        w: DiamondGoodWrapper
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            val seconds = (millisUntilFinished / 1000).toInt()
            countDownTv.text = DateUtils.formatSeconds(seconds)
        }

        override fun onFinish() {
        }
    }

    /**
     * Both overrides only delegate to DefaultObserver, so the close report's response is handled
     * just as the base class handles it.
     */
    class StringResultObserver: DefaultObserver<String>() {
        override fun onError(e: ApiException) {
            super.onError(e)
        }

        override fun onNext(result: String?) {
            super.onNext(result)
        }

    }

    companion object {

        fun show(fm: FragmentManager) {
            showWithCheck(fm, false)
        }

        /**
         * Adds the dialog directly when forced or when the session's charge-dialog switch is off.
         * Otherwise it only posts OpenChargeDialogEvent for a subscriber to act on.
         * commitAllowingStateLoss lets the add go through even after state has been saved, at the
         * cost of the transaction not being restored.
         */
        fun showWithCheck(fm: FragmentManager, force: Boolean) {
            // 强制显示或未开启充值弹窗开关时直接显示本弹窗
            if (force || !UserSession.isChargeDialogEnabled()) {
                val rechargeDialog = RechargeDialog()
                val ft = fm.beginTransaction()
                ft.add(rechargeDialog, RechargeDialog::class.java.name)
                ft.commitAllowingStateLoss()
            } else {
                EventBus.getDefault().post(OpenChargeDialogEvent())
            }
        }

        /**
         * Always shows the dialog, ignoring the switch. openType is set before the add so that the
         * close report carries diamondNotEnough.
         */
        fun showDiamondNotEnough(fm: FragmentManager) {
            val rechargeDialog = RechargeDialog()
            rechargeDialog.openType = "diamondNotEnough"
            val ft = fm.beginTransaction()
            ft.add(rechargeDialog, RechargeDialog::class.java.name)
            ft.commitAllowingStateLoss()
        }
    }


    class PrivacyClickableSpan(
        private val activity: FragmentActivity,
        color: Int
    ) : ClickableSpanWrapper(color) {

        /**
         * After the base class handles the click, the user is sent to the web route with the
         * recharge agreement page.
         */
        override fun onClick(widget: View) {
            super.onClick(widget)

            AppRouter.navigateRoute(
                "/web/activity",
                BundleFactory.createWebBundle(ApiEndpoints.WebPages.rechargeAgreementUrl)
            )

        }
    }
}
