/*
 * Runs a coin recharge screen: one API call brings the balance, pay methods, regular goods, coupon
 * goods, banners and two countdown tips, and the user picks one package from either grid and pays
 * through a pay-method dialog and PayHelper. onViewCreated wires the listeners and calls
 * loadGoods, whose result goes through applyWrapper into showCoupons, showBanner and
 * showRemindTip. After a successful payment, verifying stays set until VipManager reports the
 * order check through onVipResult, which posts RechargeSuccessEvent and reloads the goods. Both
 * grids' click handlers write the shared selectedGood and clear the other grid's selection.
 * onDestroyView cancels every timer, removes the listeners and reports the final payState.
 */
package cn.lannenia.maybe.my.recharge

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseFragment
import app.events.DiamondBalancePayload
import app.events.RechargeSuccessEvent
import app.events.RefreshRechargeGoodsPayload
import app.net.api.ResponseTypeToken
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.prefs.AppPrefs
import app.prefs.UserSession
import app.dialog.PayMethodDialog
import app.dialog.UpdateNotesDialog
import app.media.callback.IntCallback
import app.net.api.ApiClient
import app.lifecycle.LifecycleBinder
import app.ui.binding.RechargeDiamondBinding
import app.util2.ActivityStackManager
import app.span.ClickableSpanWrapper
import app.span.DialogMessage
import app.util2.JsonBuilder
import app.vip.VipManager
import app.vip.VipResultListener
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.router.SchemeRouter
import app.core.time.DateUtils
import app.tracking.EventTracker
import pay.PayHelper.PayCallback
import pay.PayHelper
import app.bundle.BundleFactory
import app.util4.dp
import app.util4.logErrorEventFrame
import app.util4.logWarnEventFrame
import app.util4.orDefault
import app.util4.logViewEventFrame
import app.util4.showFragmentToast
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.BannerBean
import cn.lannenia.maybe.bean.ChargeRemindTipBean
import cn.lannenia.maybe.bean.DiamondGoodBean
import cn.lannenia.maybe.bean.DiamondGoodWrapper
import cn.lannenia.maybe.bean.PayMethodBean
import cn.lannenia.maybe.vip.PayException
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fondesa.recyclerviewdivider.dividerBuilder
import io.reactivex.functions.Function
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Implements VipResultListener so that VipManager's order check, started in startPay, reports back
 * through onVipResult.
 */
class RechargeFragment : BaseFragment(), VipResultListener {
    /**
     * Lazy, so it is inflated once per fragment instance; if the view is created again,
     * onCreateView returns the same root.
     */
    val binding: RechargeDiamondBinding by lazy {
        RechargeDiamondBinding.inflate(layoutInflater)
    }

    /**
     * Both adapters get the same exposure values, so every bound item in either grid logs the same
     * event, each with its own amount and discount.
     */
    val shopAdapter: DiamondGoodAdapter by lazy {
        DiamondGoodAdapter(mutableListOf()).apply {
            setExposure(-1301, 6)
        }
    }

    val couponAdapter: DiamondGoodAdapter by lazy {
        DiamondGoodAdapter(mutableListOf()).apply {
            setExposure(-1301, 6)
        }
    }

    /**
     * The package that the recharge button and startPay act on. Item clicks in either grid set it,
     * and so do applyWrapper and showCoupons on each load. While it is null, the recharge button
     * does nothing.
     */
    var selectedGood: DiamondGoodBean? = null

    /**
     * Replaced on every load, even with null, and passed unchanged to the pay-method dialog.
     */
    var payMethods: List<PayMethodBean>? = null

    /**
     * Set on a "success" pay result and cleared by a passing order check or a failed pay callback.
     * While set, item clicks are ignored and startPay refuses with a toast.
     */
    private var verifying = false
    /**
     * Blocks a second createOrder while a PayHelper callback is pending; both callbacks reset it
     * as their last step.
     */
    private var paying = false
    private lateinit var payMethodDialog: PayMethodDialog
    private var tipTimer: CountDownTimer? = null
    private var couponTimer: CountDownTimer? = null
    private var couponView: View? = null
    /**
     * Kept only so that the order-check failure log in onVipResult can name the order.
     */
    private var orderId: Long = 0L
    private var openType = ""

    /**
     * Starts as NO_ACTION, becomes CHARGE_SUCCESS on a success result and CHARGE_CANCEL on a
     * failure unless success was already seen. Once success is reached it is never overwritten;
     * onDestroyView reports the final value.
     */
    private var payState = "NO_ACTION"
    /**
     * JSON built on each recharge click and reused for the pay_suc event, so that event carries
     * the amount and discount chosen at click time.
     */
    private var clickParams = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // getLayoutId returns 0, so the view comes only from this lazily inflated binding.
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reports how the visit ended (NO_ACTION, CHARGE_SUCCESS or CHARGE_CANCEL) each time the
        // view is destroyed.
        reportClosePage(payState)
        // The timers write into views; they are cancelled here so they stop updating once the view
        // is gone.
        tipTimer?.cancel()
        couponTimer?.cancel()
        shopAdapter.cancelDiscountTimers()
        couponAdapter.cancelDiscountTimers()
        // Paired with the registrations in onViewCreated, so each view creation registers once.
        // EventBus throws if the same subscriber registers twice.
        VipManager.getInstance().removeListener(this)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any RefreshRechargeGoodsPayload, delivered on the main thread, reloads the whole goods list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(refreshRechargeGoodsPayload: RefreshRechargeGoodsPayload) {
        loadGoods()
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument or a null value both become "", which reportClosePage sends as
        // open_type.
        openType = arguments?.getString("OPEN_TYPE", "") ?: ""
        // Must be created before the recharge click listener below can use it; lateinit would
        // throw if it were touched earlier.
        payMethodDialog = PayMethodDialog(mContext)
        // With no selectedGood, nothing happens. Otherwise the dialog opens and the click is
        // logged at once, before any pay method is chosen. A blank pay type from the dialog only
        // shows a toast.
        binding.tvRecharge.setOnClickListener {
            selectedGood?.let {
                payMethodDialog.showPayMethods(it, payMethods) { payType ->
                    if (payType.isNullOrBlank()) {
                        showFragmentToast("请先选择支付方式")
                    } else {
                        startPay(payType)
                    }
                }
                val json = JsonBuilder.create()
                json.put("amount", it.diamonds)
                json.put("discount", selectedGood?.discount ?: "")
                json.put(
                    "from_activity",
                    ActivityStackManager.getInstance().topActivity?.javaClass?.simpleName
                )
                // A sex value of 0 is sent as "2"; every other value is sent as "1".
                json.put("sex", if (UserSession.getSex() == 0) "2" else "1")
                clickParams = json.json.toString()
                EventTracker.logClickEventFrame(mContext, -131, 6, "", clickParams, "")
            }
        }
        // Stays visible until the first successful onNext in loadGoods hides it.
        binding.loadView.showLoading()
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        // The grid, its spacing and the click handler are set up only when the fragment is
        // attached to an activity.
        activity?.let { activity ->
            activity.dividerBuilder()
                .asSpace().size(dp(10)).build().addTo(binding.rvShopList)
            binding.rvShopList.layoutManager = gridLayoutManager
            binding.rvShopList.adapter = shopAdapter
            // Ignored while an order is being verified. It marks only the clicked item, remembers
            // the previously selected row, clears the coupon grid and rebinds just those two rows
            // with the select payload. For example, old row 2 and click on row 0 give
            // notifySelectChanged(2, 0).
            shopAdapter.setOnItemClickListener { adapter, view, position ->
                if (!verifying) {
                    val data = shopAdapter.data
                    if (data.isNotEmpty()) {
                        var oldSelectedPos = -1
                        var newSelectedPos = -1
                        data.forEachIndexed { index, diamondGoodBean ->
                            if (diamondGoodBean.selected) {
                                oldSelectedPos = index
                            }
                            diamondGoodBean.selected = position == index
                            if (position == index) {
                                newSelectedPos = index
                                selectedGood = diamondGoodBean
                            }
                        }
                        couponAdapter.clearSelection()
                        shopAdapter.notifySelectChanged(oldSelectedPos, newSelectedPos)
                    }
                }
            }
        }

        // Builds the agreement text with a clickable span that opens the recharge agreement web
        // page.
        DialogMessage().run {
            append("充值即默认同意")
            append("《用户充值协议》")
            setClickSpan(object :
                ClickableSpanWrapper(ContextCompat.getColor(mContext, R.color.color_472bff)) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    AppRouter.navigateRoute(
                        "/web/activity",
                        BundleFactory.create(ApiEndpoints.WebPages.rechargeAgreementUrl)
                    )
                }
            })
            binding.tvRechargePrivacy.text = build()
            // LinkMovementMethod is needed for the TextView to pass touches to the ClickableSpan;
            // without it the span does not react.
            binding.tvRechargePrivacy.movementMethod = LinkMovementMethod.getInstance()
            // Shows the cached balance at once; applyWrapper replaces it when the server returns a
            // positive balance.
            binding.tvDiamondCount.text = UserSession.getUserInfo().wallet?.diamond?.toString() ?: ""
        }
        VipManager.getInstance().addListener(this)
        EventBus.getDefault().register(this)
        loadGoods()
        showCoinGuide()
    }

    /**
     * A failed check is logged as a warning and leaves verifying as it is. A passing check clears
     * verifying, tells other subscribers, and reloads goods so the balance and offers refresh.
     */
    override fun onVipResult(orderPay: Boolean) {
        if (!orderPay) {
            val json = JsonBuilder.create().run {
                put("action", "order_check_fail")
                put("goods_type", "recharge")
                put("order_id", orderId)
                json
            }
            logPayEvent("订单校验失败", json, false)
        }
        if (orderPay) {
            verifying = false
            EventBus.getDefault().post(RechargeSuccessEvent())
            loadGoods()
        }
    }

    /**
     * Posts the common params to the goods endpoint under this fragment's lifecycle. ApiException
     * failures are retried by RetryOnErrorFunction; other errors reach DefaultObserver's own
     * handling. A null result only hides the loading view.
     */
    fun loadGoods() {
        ApiEndpoints.diamondGoodsUrl.let {
            val params = CommonParams.CommonParamsBuilder().build(mContext)
            val apiClient = ApiClient.getInstance()
            val responseTypeToken = ResponseTypeToken(DiamondGoodWrapper::class.java)
            LifecycleBinder.subscribeWithProvider(
                this,
                apiClient.post(it, params, responseTypeToken).retryWhen(
                    RetryOnErrorFunction()
                ), object : DefaultObserver<DiamondGoodWrapper?>() {
                    override fun onNext(result: DiamondGoodWrapper?) {
                        super.onNext(result)
                        result?.let {
                            applyWrapper(it)
                        }
                        binding.loadView.hideLoading()
                    }
                }
            )
        }
    }

    /**
     * retryWhen handler: the source resubscribes whenever the returned stream emits, and stops
     * when it errors. There is no retry cap, so a recurring ApiException retries every two seconds
     * for as long as the subscription lives.
     */
    class RetryOnErrorFunction :
        Function<io.reactivex.Observable<Throwable>, io.reactivex.ObservableSource<*>> {
        override fun apply(observable: io.reactivex.Observable<Throwable>): io.reactivex.ObservableSource<*> {
            // Each error is mapped on its own, so every failure gets its own two-second delay or
            // passes on as an error.
            return observable.flatMap(RetryDelayFunction())
        }

        // Retries API errors after two seconds, passes any other error on
        class RetryDelayFunction : Function<Throwable, io.reactivex.Observable<*>> {
            override fun apply(throwable: Throwable): io.reactivex.Observable<*> {
                return if (throwable is ApiException) {
                    io.reactivex.Observable.timer(2, TimeUnit.SECONDS)
                } else {
                    io.reactivex.Observable.error<Any>(throwable)
                }
            }
        }
    }

    /**
     * Checks run in this order: verifying gives a toast, paying returns silently, a null
     * selectedGood does nothing. paying is set before createOrder so a quick second tap cannot
     * create a second order.
     */
    fun startPay(payType: String) {
        if (verifying) {
            showFragmentToast("校验订单中，请稍后")
            return
        }
        if (paying) {
            return
        }
        selectedGood?.let { good ->
            paying = true
            PayHelper(activity).createOrder(
                payType, good.id,
                object : PayCallback {
                    override fun onResult(
                        result: String?,
                        errorMsg: String?,
                        extraMsg: String?,
                        orderId: Long
                    ) {
                        // Only the exact string "success" counts as paid. Every other result,
                        // including null, takes the failure branch.
                        if (TextUtils.equals("success", result)) {
                            payState = "CHARGE_SUCCESS"
                            EventTracker.logClickEvent(
                                mContext, "pay_suc", -132, 6, 1, "", clickParams, ""
                            )
                            // Set before queryVip so that selection and new payments stay blocked
                            // until onVipResult reports the check.
                            verifying = true
                            // The qualifier is needed because the callback parameter orderId
                            // shadows the field.
                            this@RechargeFragment.orderId = orderId
                            VipManager.getInstance().queryVip(mContext, orderId)
                        } else {
                            val orderLog = JsonBuilder.create().run {
                                put("action", "buy_request_pay_fail")
                                put("order_id", orderId.toString())
                                put("goods_type", "recharge")
                                put("error_msg", result?.orDefault(""))
                                json
                            }
                            logPayEvent("购买调起支付失败", orderLog, true)
                            // Keeps an earlier success in this visit from being downgraded by a
                            // later failed attempt.
                            if (payState != "CHARGE_SUCCESS") {
                                payState = "CHARGE_CANCEL"
                            }
                            verifying = false
                            showFragmentToast(
                                "支付" + (if (TextUtils.equals(result, "cancel")) "取消" else "失败")
                            )
                            if (!TextUtils.equals(result, "cancel")) {
                                // The exception is only built and printed to record account and
                                // result details; it is never thrown, and user cancels skip it.
                                PayException("account(${UserSession.getUid()}),result=${result},errorMsg=${errorMsg},extraMsg=${extraMsg}").printStackTrace()
                            }
                        }
                        paying = false
                    }

                    // Runs when the order could not be created or launched. It resets state as in
                    // the failure branch above and falls back to a generic network error text when
                    // no message is given.
                    override fun onError2(error: String?) {
                        val orderLog = JsonBuilder.create().run {
                            put("action", "buy_request_pay_fail")
                            put("goods_type", "recharge")
                            put("error_msg", error?.orDefault(""))
                            json
                        }
                        logPayEvent("购买调起支付失败", orderLog, true)
                        if (payState != "CHARGE_SUCCESS") {
                            payState = "CHARGE_CANCEL"
                        }
                        verifying = false
                        showFragmentToast(
                            error ?: getString(R.string.net_request_error)
                        )
                        paying = false
                    }
                }
            )
        }
    }

    /**
     * A true flag goes to logErrorEventFrame and false to logWarnEventFrame, so pay-launch
     * failures are errors and order-check failures are warnings.
     */
    private fun logPayEvent(content: String, json: JSONObject, isWarn: Boolean) {
        if (isWarn) {
            logErrorEventFrame("buy", content, json.toString())
        } else {
            logWarnEventFrame("buy", content, json.toString())
        }
    }

    /**
     * Only delegates to DefaultObserver; the close-page response is ignored.
     */
    class ClosePageCallback : DefaultObserver<String?>() {
        override fun onError(ex: ApiException) {
            super.onError(ex)
        }

        override fun onNext(s: String?) {
            super.onNext(s)
        }
    }

    /**
     * Called from onDestroyView, so the request is bound to a LifecycleBinder built on the
     * application context rather than to this fragment.
     */
    fun reportClosePage(actionType: String?) {
        val params = CommonParams.CommonParamsBuilder().run {
            put("event_type", "CLOSE_PAGE")
            put("action_type", actionType)
            put("product_type", "COIN")
            put("open_type", openType)
            build(mContext)
        }
        // The product_type is always COIN, and open_type is the value read from the arguments when
        // the view was created.
        LifecycleBinder(MainApplication.getAppContext())
            .subscribeUntilDestroy(
                ApiClient.getInstance().post(
                    ApiEndpoints.goodsEventUrl,
                    params,
                    ResponseTypeToken(String::class.java)
                ),
                ClosePageCallback()
            )
    }

    /**
     * The banner is hidden first and becomes visible only for a non-empty list. A click routes the
     * link at the clicked index, and any exception from routing, including a bad index, is caught
     * and printed.
     */
    private fun showBanner(banners: List<BannerBean>?) {
        binding.banner.visibility = View.GONE
        banners?.let {
            if (it.isEmpty()) return
            binding.banner.visibility = View.VISIBLE
            binding.banner.setOnBannerClickListener(object : IntCallback {
                override fun onProgress(position: Int) {
                    try {
                        SchemeRouter.handleUri(banners[position].link, null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
            binding.banner.setData(banners)
            binding.banner.start()
        }
    }

    /**
     * Called only with a non-null result from loadGoods. Shop goods are applied before
     * showCoupons, so a coupon selection made there can clear the shop selection that was just
     * set.
     */
    fun applyWrapper(wrapperData: DiamondGoodWrapper) {
        // A balance of 0 or less leaves the shown value and the session unchanged; a positive one
        // updates the view, the session and EventBus subscribers.
        if (wrapperData.diamond > 0) {
            binding.tvDiamondCount.text = wrapperData.diamond.toString()
            UserSession.setDiamond(wrapperData.diamond)
            EventBus.getDefault().post(DiamondBalancePayload(wrapperData.diamond))
        }
        binding.tvDiamondCountTitle.text = getString(R.string.balance_tips, "金币")
        binding.topViewIv.setImageResource(R.drawable.img_recharge_coin_bg)
        payMethods = wrapperData.pay_methods
        // An empty or null goods list leaves the shop grid and selectedGood as they were.
        wrapperData.goods?.let { goods ->
            if (goods.isNotEmpty()) {
                var selected: DiamondGoodBean? = null
                // An earlier choice is kept if its id is still offered, otherwise the server
                // default is used. With no earlier choice, the default is used, then the first
                // item. For example, an earlier id 5 present in the new list stays selected; an id
                // 5 that is gone switches to default_goods_id.
                if (selectedGood != null && selectedGood!!.id > 0) {
                    selected = goods.find { it.id == selectedGood?.id }
                    if (selected == null) {
                        selected = goods.find { it.id == wrapperData.default_goods_id }
                    }
                } else {
                    selected = goods.find { it.id == wrapperData.default_goods_id }
                    if (selected == null) {
                        selected = goods[0]
                    }
                }
                selected?.selected = true
                selectedGood = selected ?: goods[0]
                // The selected flag was set on objects from this same list, so the adapter shows
                // that mark when it binds.
                shopAdapter.setNewData(wrapperData.goods)
            }
        }
        showCoupons(wrapperData)
        showBanner(wrapperData.ad_list)
        showRemindTip(wrapperData.charge_remind_tip)
    }

    /**
     * Shown only for a positive left_seconds. The tip hides itself when its timer finishes, and a
     * null or expired tip hides it at once.
     */
    private fun showRemindTip(remind: ChargeRemindTipBean?) {
        if (remind != null && remind.left_seconds > 0L) {
            binding.llTip.visibility = View.VISIBLE
            binding.tvTip.text = remind.tip_text ?: ""
            binding.tvTipBold.text = remind.bold_remind_text ?: ""
            binding.tvCountDown.text =
                DateUtils.formatSeconds(remind.left_seconds.toInt())
            // Runs after layout, when the measured width is known. setWidth fixes the width at
            // that value plus 12dp, so changing digits do not resize the view.
            binding.tvCountDown.post {
                val tvWidth = binding.tvCountDown.width
                if (tvWidth > 0) {
                    binding.tvCountDown.width = tvWidth + dp(12)
                }
            }
            // Cancelled first, so a reload does not leave two timers writing into the same
            // TextView.
            tipTimer?.cancel()
            tipTimer = object : CountDownTimer(remind.left_seconds * 1000, 1000) {
                override fun onFinish() {
                    binding.llTip.visibility = View.GONE
                }

                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division truncates: 89 600 ms remaining shows 89 seconds.
                    val nums = (millisUntilFinished / 1000).toInt()
                    binding.tvCountDown.text = DateUtils.formatSeconds(nums)
                }
            }
            tipTimer?.start()
        } else {
            binding.llTip.visibility = View.GONE
        }
    }

    /**
     * An empty or null coupon list hides an already inflated coupon view and never inflates the
     * stub. Otherwise the view is reused, its countdown restarts when left_seconds is positive,
     * and the coupon selection is worked out as in applyWrapper.
     */
    private fun showCoupons(wrapperData: DiamondGoodWrapper) {
        if (wrapperData.coupon_goods.isNullOrEmpty()) {
            couponView?.visibility = View.GONE
            return
        }
        logViewEventFrame(-330, 10)
        // A ViewStub can be inflated only once; a second call throws, so later calls reuse the
        // view inflated the first time.
        val firstInflate = couponView == null
        val view = couponView ?: binding.couponViewStub.inflate()
        view.visibility = View.VISIBLE
        couponView = view
        couponView?.run {
            val em = 10
            val spanCount = 3
            val titleTv = this.findViewById<TextView>(R.id.title_tv)
            val countDownTv = this.findViewById<TextView>(R.id.count_down_tv)
            val recyclerView = this.findViewById<RecyclerView>(R.id.coupon_recycler_view)
            val remind = wrapperData.coupon_remind_tip
            if (remind != null && remind.left_seconds > 0) {
                titleTv.text = remind.bold_remind_text ?: ""
                countDownTv.text =
                    DateUtils.formatSeconds(remind.left_seconds.toInt())
                couponTimer?.cancel()
                couponTimer = CouponCountDownTimer(
                    countDownTv,
                    remind.left_seconds * 1000,
                    1000
                )
                couponTimer?.start()
            }
            // The spacing decoration goes on only the first time; adding it on every load would
            // stack the gaps.
            if (firstInflate) {
                mContext.dividerBuilder().asSpace().size(dp(em)).build().addTo(
                    recyclerView
                )
            }
            recyclerView.layoutManager = GridLayoutManager(mContext, spanCount)
            recyclerView.adapter = couponAdapter
            // Works like the shop grid handler: it is ignored while verifying, marks only the
            // clicked coupon, and clears the shop grid's selection.
            couponAdapter.setOnItemClickListener { adapter, view, position ->
                if (!verifying) {
                    val data = couponAdapter.data
                    if (data.isNotEmpty()) {
                        var oldSelectedPos = -1
                        var newSelectedPos = -1
                        data.forEachIndexed { index, diamondGoodBean ->
                            if (diamondGoodBean.selected) {
                                oldSelectedPos = index
                            }
                            diamondGoodBean.selected = position == index
                            if (position == index) {
                                newSelectedPos = index
                                selectedGood = diamondGoodBean
                            }
                        }
                        shopAdapter.clearSelection()
                        couponAdapter.notifySelectChanged(oldSelectedPos, newSelectedPos)
                    }
                }
            }
            // The early return above already excludes null and empty lists, so this is always
            // non-empty here.
            val goods = wrapperData.coupon_goods.orEmpty()
            if (goods.isNotEmpty()) {
                var selected: DiamondGoodBean? = null
                // Same fallback as in applyWrapper. Because selectedGood falls back to goods[0]
                // and is then marked, a coupon item always ends up selected. For example, a shop
                // id 5 that is not among the coupons, with default 7 among them, selects coupon 7.
                if (selectedGood != null && selectedGood!!.id > 0) {
                    selected = goods.find { it.id == selectedGood?.id }
                    if (selected == null) {
                        selected = goods.find { it.id == wrapperData.default_goods_id }
                    }
                } else {
                    selected = goods.find { it.id == wrapperData.default_goods_id }
                    if (selected == null) {
                        selected = goods[0]
                    }
                }
                selectedGood = selected ?: goods[0]
                selectedGood?.selected = true
                // When the chosen coupon has a positive id, the shop grid is cleared, so only the
                // coupon grid shows a selection.
                if (selectedGood != null && selectedGood!!.id > 0) {
                    shopAdapter.clearSelection()
                }
                couponAdapter.setNewData(wrapperData.coupon_goods)
            }
        }
    }

    /**
     * Shows only when the user info has a non-empty tip and the preference allows it. The
     * preference is marked as shown before the dialog opens, so later visits skip the dialog.
     */
    fun showCoinGuide() {
        val coinTip = UserSession.getUserInfo().coin_guide_tip
        if (!TextUtils.isEmpty(coinTip)) {
            if (!AppPrefs.shouldShowVersionNotes(false)) return
            AppPrefs.setVersionNotesShown(false)
            UpdateNotesDialog(mContext).showNotes(coinTip)
        }
    }

    /**
     * Writes the remaining time into the coupon countdown each second. onFinish does nothing, so
     * the last shown value stays.
     */
    class CouponCountDownTimer(val view: TextView, millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            val nums = (millisUntilFinished / 1000).toInt()
            view.text = DateUtils.formatSeconds(nums)
        }

        override fun onFinish() {
        }
    }

    /**
     * Both adapters in this file leave showCoupon false, so their coupon image always stays
     * hidden.
     */
    class DiamondGoodAdapter(list: MutableList<DiamondGoodBean>?, private val showCoupon: Boolean = false) :
        BaseQuickAdapter<DiamondGoodBean, DefaultViewHolder>(R.layout.layout_item_recharge_diamond, list) {
        /**
         * While either value is 0, convert logs no exposure event; setExposure enables it.
         */
        private var exposureId = 0L
        private var exposureType = 0
        /**
         * Passed with notifyItemChanged so that convertPayloads only swaps the row background when
         * the selection changes.
         */
        private val selectPayload = "NOTIFY_SELECT"
        /**
         * Every discount timer started in convert is kept here so that cancelDiscountTimers can
         * stop them all from onDestroyView.
         */
        private val discountTimers = mutableListOf<CountDownTimer>()

        fun cancelDiscountTimers() {
            discountTimers.forEach { it.cancel() }
            discountTimers.clear()
        }

        /**
         * A -1 position, meaning none was found, is skipped.
         */
        fun notifySelectChanged(oldSelectedPos: Int, newSelectedPos: Int) {
            if (newSelectedPos >= 0) {
                notifyItemChanged(newSelectedPos, selectPayload)
            }
            if (oldSelectedPos >= 0) {
                notifyItemChanged(oldSelectedPos, selectPayload)
            }
        }

        /**
         * Only rows that were selected are unmarked and rebound, so clearing a grid with no
         * selection causes no redraw.
         */
        fun clearSelection() {
            data.forEachIndexed { index, diamondGoodWrapper ->
                if (diamondGoodWrapper.selected) {
                    diamondGoodWrapper.selected = false
                    notifyItemChanged(index, selectPayload)
                }
            }
        }

        fun setExposure(exposureId: Long, exposureType: Int) {
            this.exposureId = exposureId
            this.exposureType = exposureType
        }

        /**
         * Null or empty discount text hides the label. This also ends a countdown when
         * DiscountCountDownTimer finishes.
         */
        fun bindDiscount(helper: DefaultViewHolder, item: DiamondGoodBean) {
            if (item.discount.isNullOrEmpty()) {
                helper.setVisible(R.id.tvDiscount, false)
            } else {
                helper.setVisible(R.id.tvDiscount, true).setText(
                    R.id.tvDiscount, item.discount
                )
            }
        }

        /**
         * Reads only the first payload and acts only on selectPayload, setting the row background
         * from the item's selected flag.
         */
        override fun convertPayloads(
            helper: DefaultViewHolder,
            item: DiamondGoodBean?,
            payloads: MutableList<Any>
        ) {
            super.convertPayloads(helper, item, payloads)
            if (payloads.size > 0) {
                val payload = payloads[0]
                if (payload is String) {
                    if (payload == selectPayload) {
                        item?.let {
                            helper.setBackgroundRes(
                                R.id.csContent,
                                if (it.selected) R.drawable.shape_ffca3e_stroke_ffff5e8_solid_r10 else R.drawable.shape_e6e3dd_stroke_1dp_r10
                            )
                        }
                    }
                }
            }
        }

        /**
         * In convert, item and diamondGoodBean are the same object. Each tick writes the remaining
         * seconds back into it, so a later rebind starts a new timer from the stored value instead
         * of the original one.
         */
        class DiscountCountDownTimer(
            val view: TextView,
            val item: DiamondGoodBean,
            millisInFuture: Long, countDownInterval: Long,
            private val adapter: DiamondGoodAdapter,
            val helper: DefaultViewHolder, diamondGoodBean: DiamondGoodBean
        ) :
            CountDownTimer(millisInFuture, countDownInterval) {
            private val itemUpdate = diamondGoodBean

            override fun onFinish() {
                adapter.bindDiscount(helper, item)
            }

            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Truncated to whole seconds, as in the other timers: 4 500 ms shows 4.
                val nums = (millisUntilFinished / 1000).toInt()
                itemUpdate.discount_left_seconds = nums
                helper.setVisible(R.id.tvDiscount, true)
                view.text = "限时" +
                        DateUtils.formatSeconds(itemUpdate.discount_left_seconds)
            }
        }

        /**
         * Runs on each full bind, so an exposure event is logged every time a row is bound,
         * including after scrolling back.
         */
        override fun convert(helper: DefaultViewHolder, item: DiamondGoodBean?) {
            item?.run {
                if (exposureId != 0L && exposureType != 0) {
                    val json = JsonBuilder.create()
                    json.put("amount", this.diamonds)
                    json.put("discount", item.discount ?: "")
                    val clickParams = json.json.toString()
                    EventTracker.logClickEvent(
                        mContext,
                        exposureId,
                        exposureType,
                        clickParams
                    )
                }

                helper.setText(R.id.tvMoney, this.price_show).setBackgroundRes(
                    R.id.csContent, if (selected) R.drawable.shape_ffca3e_stroke_ffff5e8_solid_r10
                    else R.drawable.shape_e6e3dd_stroke_1dp_r10
                )
                val tvDiscount: TextView = helper.getView(R.id.tvDiscount)
                val rewardDiamond: TextView = helper.getView(R.id.tv_diamond_reward)
                val couponImage: ImageView = helper.getView(R.id.coupon_reward_iv)
                val rewardBg: NetImageView = helper.getView(R.id.iv_diamond_reward)
                val tvMoney: TextView = helper.getView(R.id.tvDiamond)
                // The reward badge and its background show only with non-blank tip text. Without a
                // background URL a bundled image is used, which also serves as the load fallback.
                if (!this.reward_diamond_tip.isNullOrBlank()) {
                    rewardDiamond.visibility = View.VISIBLE
                    rewardBg.visibility = View.VISIBLE
                    rewardDiamond.text = this.reward_diamond_tip
                    couponImage.visibility = if (showCoupon) View.VISIBLE else View.GONE
                    if (TextUtils.isEmpty(this.reward_tip_bg_img)) {
                        rewardBg.setImageResource(R.drawable.img_bg_diamond_free)
                    } else {
                        rewardBg.loadWithCallback(
                            this.reward_tip_bg_img,
                            R.drawable.img_bg_diamond_free,
                            null
                        )
                    }
                } else {
                    couponImage.visibility = View.GONE
                    rewardDiamond.visibility = View.GONE
                    rewardBg.visibility = View.GONE
                }
                tvMoney.text = this.diamonds.toString()
                if (this.discount_left_seconds > 0) {
                    (tvDiscount.tag as? CountDownTimer)?.let {
                        it.cancel()
                        discountTimers.remove(it)
                    }
                    // The timer runs for discount_left_seconds × 1000 ms with one-second ticks;
                    // for example, 120 s gives 120 000 ms.
                    val countTimer = DiscountCountDownTimer(
                        tvDiscount, this, discount_left_seconds * 1000L, 1000, this@DiamondGoodAdapter, helper, this
                    )
                    tvDiscount.tag = countTimer
                    discountTimers.add(countTimer)
                    countTimer.start()
                } else {
                    (tvDiscount.tag as? CountDownTimer)?.run {
                        cancel()
                        tvDiscount.tag = null
                    }
                    bindDiscount(helper, this)
                }
            }
        }
    }

}
