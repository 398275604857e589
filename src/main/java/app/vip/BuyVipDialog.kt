/*
 * Shows a bottom sheet where the user picks a VIP goods item and a pay method, pays, and waits for
 * the order to be checked. loadGoodsInfo fetches the goods. Only when that succeeds does it show
 * the dialog, and setupViews then wires the clicks, registers with VipManager and calls
 * bindGoodsInfo to fill the lists and banner. Pressing pay runs startPay, which creates an order
 * through PayHelper. On success it asks VipManager to check the order, and the answer comes back
 * through onVipResult. The orderChecking and paying flags lock the selections and block repeat
 * payments.
 */
package app.vip

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.dialog.BaseWindowDialog
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.lifecycle.LifecycleBinder
import app.media.image.ImageLoader
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import pay.PayHelper
import app.prefs.UserSession
import app.ui.binding.BuyVipDialogBinding
import app.util2.ActivityStackManager
import app.util2.JsonBuilder
import app.util4.firstNonEmpty
import app.util4.dp2px
import app.util4.logClickEventPageId
import app.util4.logCustomEventPage
import app.util4.logErrorEventPage
import app.util4.logViewEventPage
import app.util4.logWarnEventPage
import app.util4.showMessageToast
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.BannerBean
import cn.lannenia.maybe.vip.BuyVipFragment
import cn.lannenia.maybe.vip.model.bean.VipGoodsBean
import cn.lannenia.maybe.vip.model.bean.VipGoodsInfoBean
import org.json.JSONObject
import vip.data.VipGoodsModel
import com.fondesa.recyclerviewdivider.DividerDecoration

/**
 * @Description 购买vip页面
 */
class BuyVipDialog(context: Context) : BaseWindowDialog(context), VipResultListener {
    /**
     * Holds the id from the last successful payment callback and is 0 before any. It is only read
     * to tag the order-check-failure log in onVipResult.
     */
    private var orderId = 0L
    private var selectedGoods: VipGoodsBean? = null
    /**
     * Set in startPay's success branch and cleared in its failure and error branches. While it is
     * true, taps on goods and pay methods are ignored and startPay refuses with a toast.
     */
    private var orderChecking = false
    /**
     * Blocks a second createOrder while one is in flight. It is cleared at the end of both
     * PayHelper callbacks.
     */
    private var paying = false
    /**
     * Sent as action_type when the dialog closes. It becomes CHARGE_SUCCESS after a paid order.
     * Later failures only set CHARGE_CANCEL if no success was recorded, so a success is never
     * overwritten.
     */
    private var action = "NO_ACTION"
    private var openType = ""

    init {
        // Anchors the sheet to the bottom at full width, with its height taken from the content.
        setGravity(Gravity.BOTTOM)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Starts empty and is filled with pay methods by bindGoodsInfo. Its payMethodType is read when
     * pay is pressed.
     */
    private val payMethodAdapter by lazy { BuyVipFragment.PayMethodAdapter(ArrayList(), true) }

    /**
     * Starts empty; bindGoodsInfo hands it the goods list, whose items carry the selected flags.
     */
    private val goodsAdapter by lazy { BuyVipFragment.VipGoodAdapter(ArrayList(), true) }

    /**
     * First accessed by setContentView in onCreate, so the views exist only after show() has run.
     */
    private val binding: BuyVipDialogBinding by lazy { BuyVipDialogBinding.inflate(layoutInflater) }

    private val goodsInfoLoader by lazy { VipGoodsModel(mContext) }


    /**
     * 关闭弹窗调用
     */
    override fun dismiss() {
        // Runs after a load error, after a successful order check, or when the user closes the
        // dialog. Each path sends the close event and unregisters the listener added in
        // setupViews.
        super.dismiss()
        reportCloseEvent()
        VipManager.getInstance().removeListener(this)
    }

    private fun reportCloseEvent() {
        // The close event carries the action reached by payment, so a close after a successful
        // charge reports CHARGE_SUCCESS.
        val params = CommonParams.CommonParamsBuilder().run {
            put("event_type", "CLOSE_PAGE")
            put("product_type", "VIP")
            put("action_type", this@BuyVipDialog.action)
            put("open_type", this@BuyVipDialog.openType)
            build(mContext)
        }
        // The subscription is bound to the application object instead of this dialog, and both
        // observer callbacks only defer to the base class, so the response is ignored.
        LifecycleBinder(MainApplication.getInstance())
            .subscribeUntilDestroy(
                ApiClient.getInstance()
                    .request(
                        ApiEndpoints.goodsEventUrl,
                        params,
                        ResponseTypeToken(
                            String::class.java
                        )
                    ), object : DefaultObserver<String>() {
                    override fun onNext(t: String?) {
                        super.onNext(t)
                    }

                    override fun onError(e: ApiException) {
                        super.onError(e)
                    }
                })
    }


    /**
     * 获取会员商品信息，成功后显示弹窗
     */
    fun loadGoodsInfo() {
        // show() comes before setupViews because the binding is inflated in onCreate. A null
        // result still shows the dialog, but setupViews then does nothing.
        goodsInfoLoader.requestVipGoods(object : DefaultObserver<VipGoodsInfoBean>() {
            override fun onNext(t: VipGoodsInfoBean?) {
                super.onNext(t)
                show()
                setupViews(t)
            }

            override fun onError(e: ApiException?) {
                super.onError(e)
                // Falls back to the generic network error string when the exception or its message
                // is null.
                val errorMessage = e?.message ?: mContext.getString(R.string.net_error)
                errorMessage.showMessageToast()
                dismiss()
            }
        })
    }

    /**
     *    上报会员购买成功
     */
    fun reportVipSuccess() {
        // month comes from the selected goods' duration_tip, or 0 with nothing selected. sex 0
        // maps to "2" and any other value to "1". from_activity is the simple class name of the
        // top activity.
        val jsonBuilder = JsonBuilder.create().apply {
            put("month", selectedGoods?.duration_tip.firstNonEmpty(0).toString())
            put("sex", if (UserSession.getSex() == 0) "2" else "1")
            put(
                "from_activity",
                ActivityStackManager.getInstance().topActivity?.javaClass?.simpleName
            )
        }
        logCustomEventPage("vip_suc", -23511, 10, 1, jsonBuilder.json.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
    }


    /**
     * A failed check is only logged as a warning with the stored orderId, and the dialog stays
     * open. A success closes the dialog.
     */
    override fun onVipResult(success: Boolean) {
        if (!success) {
            sendBuyEvent("订单校验失败", JsonBuilder.create().apply {
                put("action", "order_check_fail")
                put("goods_type", "dialog_vip_buy")
                put("order_id", orderId)
            }.json)
        }
        if (success) {
            dismiss()
        }

    }

    @SuppressLint("SetTextI18n")
    private fun bindGoodsInfo(goodsInfo: VipGoodsInfoBean) {
        goodsInfo.goods?.let {
            if (it.isEmpty()) return@let
            if (selectedGoods == null || selectedGoods?.id!! <= 0L) {
                //暂无选中商品，默认选中
                selectedGoods =
                    (it.firstOrNull { bean -> bean.id == goodsInfo.default_goods_id }
                        ?: it[0]).apply {
                        selected = true
                    }
            } else {
                var g = it.firstOrNull { bean ->
                    bean.id == selectedGoods?.id
                }
                if (g == null) {
                    g = it.firstOrNull { bean -> bean.id == goodsInfo.default_goods_id }
                }
                g?.selected = true
                selectedGoods = g ?: it[0]
            }
            goodsAdapter.setNewData(it)
        }

        // A missing vip_end_time counts as 0, which is always before now, so users without an end
        // time get the "get privileges" label. Those whose end time is still ahead see the "renew"
        // label.
        payMethodAdapter.setPayMethods(goodsInfo.pay_methods?.toList())
        if ((goodsInfo.vip_end_time.firstNonEmpty(0L) < System.currentTimeMillis())) {
            binding.payTv.text = "获取会员特权"
        } else {
            binding.payTv.text = "续订会员特权"
        }

        // Each privilege becomes a one-image BannerBean built from its banner_url. The return
        // exits bindGoodsInfo, and since nothing follows this block it only skips the banner.
        goodsInfo.vip_privileges?.let {
            if (it.isEmpty()) return
            val list =
                it.map {
                    val bean = BannerBean()
                    bean.images = listOf(it.banner_url)
                    bean
                }
            binding.banner.setData(list)
            binding.banner.start()
        }
    }

    /**
     * A null payload leaves the dialog shown but unwired and unregistered with VipManager. The
     * listener is added here so that dismiss has a matching removal.
     */
    private fun setupViews(goods: VipGoodsInfoBean?) {
        goods?.let {
            VipManager.getInstance().addListener(this)
            binding.apply {
                // Logs the click first, then pays with whatever goods and pay method are selected
                // at that moment.
                payTv.setOnClickListener {
                    reportBuyEvent(true)
                    startPay(selectedGoods, payMethodAdapter.payMethodType)
                }
                goodsRecycleView.layoutManager =
                    LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                goodsRecycleView.adapter = goodsAdapter
                // Walks the list, keeping the last index whose flag was set and setting the flag
                // only on the tapped row. Example: item 0 selected and row 2 tapped gives
                // refreshSelection(0, 2).
                goodsAdapter.setOnItemClickListener { adapter, view, position ->
                    if (orderChecking) return@setOnItemClickListener
                    val goodsBeanList = goodsAdapter.data
                    if (goodsBeanList.isNullOrEmpty()) return@setOnItemClickListener
                    var selectPosition = -1
                    var lastSelectPosition = -1
                    goodsBeanList.forEachIndexed { index, vipGoodsBean ->
                        if (vipGoodsBean.selected) lastSelectPosition = index
                        vipGoodsBean.selected = (position == index)
                        if (position == index) {
                            selectedGoods = goodsBeanList[position]
                            selectPosition = position
                        }
                    }
                    goodsAdapter.refreshSelection(lastSelectPosition, selectPosition)
                }


                payMethodRv.adapter = payMethodAdapter
                payMethodRv.layoutManager =
                    LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                // Puts a fixed empty gap between the pay-method items.
                val indicatorView = DividerDecoration.builder(mContext).run {
                    asSpace()
                    // Width argument is 50 converted via dp2px.
                    size(dp2px(50))
                    build()
                }
                indicatorView.addTo(payMethodRv)

                // Clears every selected row and selects the tapped one. Only the changed rows are
                // refreshed, using the NOTIFY_SELECT payload. Tapping the row that is already
                // selected notifies that same index twice.
                payMethodAdapter.setOnItemClickListener { adapter, view, position ->
                    val payMethods = payMethodAdapter.data
                    if (payMethods.isNullOrEmpty()) return@setOnItemClickListener
                    if (orderChecking) return@setOnItemClickListener
                    var lastSelectPosition = -1
                    var selectPosition = -1
                    payMethods.forEachIndexed { index, payMethodBean ->
                        if (payMethodBean.selected) {
                            payMethodBean.selected = false
                            lastSelectPosition = index
                        }
                        if (position == index) {
                            payMethodBean.selected = true
                            selectPosition = index
                        }
                    }
                    if (lastSelectPosition >= 0) {
                        payMethodAdapter.notifyItemChanged(lastSelectPosition, "NOTIFY_SELECT")
                    }
                    if (selectPosition >= 0) {
                        payMethodAdapter.notifyItemChanged(selectPosition, "NOTIFY_SELECT")
                    }
                }

                // The banner is shown only when there is at least one privilege. Each page loads
                // its path into a NetImageView, and the page-change callbacks do nothing.
                if ((goods.vip_privileges?.size ?: 0) > 0) {
                    binding.banner.visibility = View.VISIBLE
                    binding.banner.setImageLoader(object : ImageLoader<NetImageView> {
                        override fun load(
                            context: Context,
                            path: String,
                            bandStyle: Boolean,
                            imageView: NetImageView
                        ) {
                            imageView.loadImage(path, 0)
                        }

                        override fun createView(context: Context): NetImageView {
                            return NetImageView(context)
                        }
                    })
                    binding.banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                        override fun onPageScrolled(
                            position: Int,
                            positionOffset: Float,
                            positionOffsetPixels: Int
                        ) {

                        }

                        override fun onPageSelected(position: Int) {
                        }

                        override fun onPageScrollStateChanged(state: Int) {
                        }

                    })
                } else {
                    binding.banner.visibility = View.GONE
                }
            }

            // Runs after the listeners are attached. The view event is logged afterwards so that
            // its month reflects the default selection.
            bindGoodsInfo(goods)
            reportBuyEvent()
        }

    }

    /**
     * Builds the same payload as reportVipSuccess. isClick chooses between the click log and the
     * view log under the same page id.
     */
    private fun reportBuyEvent(isClick: Boolean = false) {
        val jsonBuilder = JsonBuilder.create().apply {
            put("month", selectedGoods?.duration_tip.firstNonEmpty(0).toString())
            put("sex", if (UserSession.getSex() == 0) "2" else "1")
            put(
                "from_activity",
                ActivityStackManager.getInstance().topActivity?.javaClass?.simpleName
            )
        }
        if (isClick) {
            logClickEventPageId(-2351, 10, jsonBuilder.json.toString())
        } else {
            logViewEventPage(-2351, 10, jsonBuilder.json.toString())
        }
    }

    /**
     * 开始支付
     */
    private fun startPay(item: VipGoodsBean?, payMethodKey: String?) {
        // The checks run in this order. A blank pay method and an active order check each show a
        // toast, while a payment in flight returns silently. A null item also does nothing and
        // never shows the loader. mContext must be a FragmentActivity for the cast below.
        if (payMethodKey.isNullOrBlank()) {
            "请先选择支付方式".showMessageToast()
            return
        }
        if (orderChecking) {
            "校验订单中，请稍后".showMessageToast()
            return
        }
        if (paying) {
            return
        }
        item?.let { it ->
            paying = true
            binding.loadView.show()
            PayHelper(mContext as FragmentActivity).createOrder(
                payMethodKey.firstNonEmpty(
                    ""
                ), it.id.firstNonEmpty(0L), object : PayHelper.PayCallback {
                    override fun onResult(
                        state: String?,
                        errorMsg: String?,
                        orderId: String?,
                        id: Long
                    ) {
                        // On success the dialog marks the charge and locks the selections. It logs
                        // the purchase and asks VipManager to verify order id. The verdict arrives
                        // later through onVipResult. The callback's orderId string parameter
                        // shadows the field, so the Long id is stored through this@BuyVipDialog.
                        if (TextUtils.equals("success", state)) {
                            action = "CHARGE_SUCCESS"
                            orderChecking = true
                            reportVipSuccess()
                            VipManager.getInstance().queryVip(
                                mContext, id
                            )
                            this@BuyVipDialog.orderId = id
                        } else {
                            sendBuyEvent("购买调起支付失败", JsonBuilder.create().apply {
                                put("action", "buy_request_pay_fail")
                                put("order_id", id.toString())
                                put("goods_type", "dialog_vip_buy")
                                put("error_msg", state?.firstNonEmpty(""))
                            }.json, true)
                            if (action != "CHARGE_SUCCESS") {
                                action = "CHARGE_CANCEL"
                            }
                            orderChecking = false
                            ("支付" + if (TextUtils.equals(
                                    state,
                                    "cancel"
                                )
                            ) "取消" else "失败").showMessageToast()
                        }
                        // Both branches end here, hiding the loader and allowing a new payment.
                        binding.loadView.hide()
                        paying = false
                    }

                    // Mirrors the failure branch, but shows errMsg or a request-error string
                    // instead of the cancel or fail wording.
                    override fun onError2(errMsg: String?) {
                        sendBuyEvent("购买调起支付失败", JsonBuilder.create().apply {
                            put("action", "buy_request_pay_fail")
                            put("goods_type", "dialog_vip_buy")
                            put("error_msg", errMsg?.firstNonEmpty(""))
                        }.json, true)
                        if (action != "CHARGE_SUCCESS") {
                            action = "CHARGE_CANCEL"
                        }
                        orderChecking = false
                        (errMsg ?: mContext.getString(R.string.net_request_error)).showMessageToast()
                        binding.loadView.hide()
                        paying = false
                    }

                })
        }
    }

    /**
     * Logs under the "buy" tag. isError picks the error log, and otherwise the warning log is
     * used.
     */
    private fun sendBuyEvent(event: String, content: JSONObject, isError: Boolean = false) {
        if (isError) {
            logErrorEventPage("buy", event, content.toString())
        } else {
            logWarnEventPage("buy", event, content.toString())
        }

    }
}
