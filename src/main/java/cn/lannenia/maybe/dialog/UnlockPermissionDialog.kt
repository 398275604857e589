/*
 * Shows a bottom dialog that lists VIP goods, lets the user pick one and a payment channel,
 * creates an order on the server and hands the returned charge to Pingpp. initViews wires the
 * views, registers the dialog with VipManager and starts loadGoods, whose result preselects the
 * first good. A purchase click goes through payForGood, the Pingpp outcome comes back in
 * onActivityResult, and a "success" result starts a VIP query whose answer arrives in onVipResult.
 * The fields good, orderId, payExtra and paying carry state between these steps, and paying blocks
 * new orders and selection changes while a payment is being verified.
 */
package cn.lannenia.maybe.dialog

import androidx.fragment.app.FragmentManager

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dialog.LifecycleFragment
import app.events.VipChangedEvent
import app.util2.JsonBuilder
import app.lifecycle.LifecycleBinder
import app.legal.ApiEndpoints
import app.legal.CommonParams
import app.net.api.ApiClient
import app.net.api.ResponseTypeToken
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.prefs.UserSession
import app.tracking.EventTracker
import app.util4.appInt
import app.util4.getContextColor
import app.util4.showFragmentToast
import app.util4.showFragmentToastRes
import app.vip.PayMethodSelector
import app.vip.PayResultListener
import app.vip.VipManager
import app.vip.VipResultListener

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.view.LoadingView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.GoodBean
import cn.lannenia.maybe.bean.GoodListBean
import cn.lannenia.maybe.bean.OrderResult
import cn.lannenia.maybe.vip.PayException

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.work.route.provider.DialogFragmentProvider
import com.pingplusplus.android.Pingpp

import com.fondesa.recyclerviewdivider.DividerDecoration

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import org.greenrobot.eventbus.EventBus

import java.util.concurrent.TimeUnit

@Route(path = "/me/unlock_vip")
class UnlockPermissionDialog : LifecycleFragment(), PayResultListener,
    VipResultListener,DialogFragmentProvider {
    /**
     * Assigned only inside initViews, and only when the fragment has an activity; as a lateinit,
     * reading it before that throws.
     */
    lateinit var mContext: Activity
    /**
     * Starts with an empty list; updateGoods replaces the data once the goods request returns.
     */
    private val mAdapter = GoodAdapter(ArrayList())
    /**
     * The currently selected good; it stays null until a non-empty list arrives, and payForGood
     * does nothing while it is null.
     */
    private var good: GoodBean? = null
    /**
     * Built in initViews from the rgPayWay radio group; its getPayType value is sent as the
     * order's channel.
     */
    lateinit var mVipPayHelper: PayMethodSelector
    /**
     * Stays -1 until an order response arrives, becomes 0 if that response is null, and is passed
     * to queryVip after a successful payment.
     */
    private var orderId = -1L
    /**
     * JSON holding the amount and sex, built on each purchase click and reused by the start and
     * success tracking events.
     */
    private var payExtra = ""
    /**
     * Set true once Pingpp reports success and cleared by onVipResult(true) or by a non-OK
     * activity result; while true, payForGood and item taps are refused.
     */
    private var paying = false
    override fun onPayResult(way: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removes the frame and applies the bottom animation style; the window's size and gravity
        // are set later in onResume.
        setStyle(STYLE_NO_FRAME, R.style.dialog_bottom_anim)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews looks views up with requireView, so it must run after the view exists.
        initViews()
    }

    override fun init(context: Context) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.layout_unlock_permission_dialog,
            container, false
        )
    }

    /**
     * Posts an order for the selected good with body {channel, goods_id, goods_num: 1} plus common
     * query parameters, tied to this fragment's lifecycle.
     */
    fun payForGood() {
        if (paying) {
            showFragmentToast("校验订单中，请稍后")
            return
        }
        // Without a selected good, no request is made and no message is shown.
        good?.let {
            val queryMaps = CommonParams.CommonParamsBuilder().build(
                mContext
            )
            val body = JsonBuilder.create().apply {
                put("channel", mVipPayHelper.getPayType())
                put("goods_id", it.id)
                put("goods_num", 1)
            }.json.toString()
            LifecycleBinder.bindToLifecycle(
                this,
                ApiClient.instance.post(
                    ApiEndpoints.orderUrl, body, queryMaps,
                    ResponseTypeToken(OrderResult::class.java)
                ),
                object : DefaultObserver<OrderResult?>() {
                    override fun onNext(result: OrderResult?) {
                        super.onNext(result)
                        orderId = result?.orderId ?: 0L
                        // Launches the Pingpp payment with the server's charge; the outcome
                        // returns to onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
                        Pingpp.createPayment(this@UnlockPermissionDialog, result?.charge)
                    }


                    override fun onError(e: ApiException?) {
                        super.onError(e)
                        // A null or empty error message falls back to the generic network error
                        // string; otherwise the server's message is shown.
                        if (e?.message.isNullOrEmpty()) {
                            showFragmentToastRes(R.string.net_request_error)
                        } else {
                            e?.message?.let { showFragmentToast(it) }

                        }

                    }
                })
        }
    }

    fun initViews() {
        // Loading starts here and stops in loadGoods' onNext.
        requireView().findViewById<LoadingView>(cn.lannenia.maybe.R.id.loadingView).startLoading()
        mVipPayHelper = PayMethodSelector(requireView().findViewById<RadioGroup>(cn.lannenia.maybe.R.id.rgPayWay), this)

        // All remaining setup, including the VipManager listener and the goods request, happens
        // only when an activity is attached.
        activity?.let { it ->
            mContext = it
            EventTracker.logViewEvent(it, -170L, 10)
            requireView().findViewById<ImageView>(cn.lannenia.maybe.R.id.ivClose)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        EventTracker.logClickEvent(
                            mContext,
                            -173L,
                            10
                        )
                        dismiss()
                    }
                })
            requireView().findViewById<TextView>(cn.lannenia.maybe.R.id.tvPermission)
                .setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // A purchase needs a non-blank pay type; otherwise the user is asked
                            // to choose a payment method first.
                            if (mVipPayHelper.getPayType().isNullOrBlank().not()) {
                                payExtra = JsonBuilder.create().apply {
                                    put("amount", good?.price)
                                    // Sex 0 maps to "2" and any other value maps to "1"; for
                                    // example, getSex() returning 1 writes "1".
                                    put("sex", if (UserSession.getSex() == 0) "2" else "1")
                                }.json.toString()
                                EventTracker.startActivityPageView(
                                    mContext,
                                    -171,
                                    10,
                                    "", payExtra, ""
                                )
                                payForGood()
                            } else {
                                showFragmentToast("请先选择支付方式")
                            }
                        }
                    }
                )
            // Three goods per row.
            val manager = GridLayoutManager(it, 3)
            // Space divider of 10 between the grid items
            val spaceItemDecoration =
                DividerDecoration.builder(it).let { space ->
                    space.asSpace()
                    space.size(10.appInt())
                    space.build()
                }
            requireView().findViewById<RecyclerView>(cn.lannenia.maybe.R.id.rvShopList).run {
                spaceItemDecoration.addTo(this)
                layoutManager = manager
                adapter = mAdapter
            }
            mAdapter.setOnItemClickListener(
            object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>?,
                    view: View?,
                    position: Int
                ) {
                    // The selection is frozen while a payment is being verified.
                    if (paying) {
                        return
                    }
                    // Every item is revisited so only the tapped one stays selected; tapping
                    // position 2 of three clears positions 0 and 1 and makes item 2 the good. A
                    // full redraw follows so the old item's colors reset.
                    mAdapter.data.forEachIndexed { index, goodBean ->
                        goodBean.selected = position == index
                        if (position == index) {
                            good = goodBean
                        }
                    }
                    mAdapter.notifyDataSetChanged()
                }
            })
            VipManager.getInstance().addListener(this)
            loadGoods(it)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the Pingpp payment request are handled here.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // An OK result with extras is judged by its pay_result string; an OK result whose
            // extras are null produces no action.
            if (resultCode == Activity.RESULT_OK && data != null) {
                val bundle = data.extras
                if (bundle != null) {
                    val result = bundle.getString("pay_result")
                    val errMsg = bundle.getString("error_msg")
                    val extraMsg = bundle.getString("extra_msg")
                    // Success marks paying and asks VipManager to verify the order; the answer
                    // arrives in onVipResult.
                    if (TextUtils.equals("success", result)) {
                        EventTracker.logCustom(
                            mContext, "pay_suc", -172,
                            10, 1, "", payExtra, ""
                        )
                        paying = true
                        VipManager.getInstance().queryVip(mContext, orderId)
                    } else {
                        // Shows "支付取消" for a cancel result and "支付失败" for anything else. Only
                        // non-cancel results log a PayException, which is printed and not thrown.
                        showFragmentToast(
                            "支付" + if (TextUtils.equals(
                                    result,
                                    "cancel"
                                )
                            ) "取消" else "失败"
                        )
                        if (!TextUtils.equals(result, "cancel"))
                            PayException("account(${UserSession.getUid()}),result=$result,errorMsg=${errMsg},extraMsg=${extraMsg}").printStackTrace()
                    }
                }
            } else {
                // A non-OK code or missing data resets paying, shows a failure toast and logs the
                // code and intent.
                paying = false
                showFragmentToast("支付失败")
                PayException("account(${UserSession.getUid()}),result code=${resultCode},date=${data?.toString()}").printStackTrace()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pairs with addListener in initViews, so the dialog stops getting VIP results once
        // dismissed.
        VipManager.getInstance().removeListener(this)

    }

    override fun onResume() {
        super.onResume()
        // Makes the dialog window full width, content height and anchored to the bottom; this runs
        // on each resume.
        getDialog()?.run {
            val window = window
            val attributes = window?.attributes
            attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes?.gravity = Gravity.BOTTOM
            window?.attributes = attributes
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only a true result acts: it clears paying, marks the cached user as VIP and broadcasts
     * VipChangedEvent. A false result leaves every field as it was.
     */
    override fun onVipResult(result: Boolean) {
        if (result) {
            paying = false
            UserSession.getUserInfo()?.vip = true
            EventBus.getDefault().post(VipChangedEvent())
        }
    }

    fun loadGoods(
        context: Context
    ) {
        val queryMaps = CommonParams.CommonParamsBuilder().build(
            context
        )
        // The GET for the goods list is wrapped in RetryHandler, so ApiException failures are
        // retried every two seconds.
        LifecycleBinder.bindToLifecycle(
            this,
            ApiClient.instance.get(
                ApiEndpoints.vipGoodsUrl, queryMaps,
                ResponseTypeToken(GoodListBean::class.java)
            ).retryWhen(RetryHandler()),
            object : DefaultObserver<GoodListBean?>() {
                override fun onNext(bean: GoodListBean?) {
                    super.onNext(bean)
                    bean?.let { updateGoods(it) }
                    // Loading stops after any emission, even when the bean is null and the list
                    // stays empty.
                    requireView().findViewById<LoadingView>(cn.lannenia.maybe.R.id.loadingView).stopLoading()
                }
            })
    }

    @SuppressLint("SetTextI18n")
    private fun updateGoods(bean: GoodListBean) {
        // A null or empty goods list changes nothing, so the adapter stays empty and good stays
        // null.
        bean.goods?.apply {
            if (isNullOrEmpty()) return
            // The first good is preselected both in the adapter and in good, matching the state an
            // item tap would produce.
            first().selected = true
            mAdapter.setNewData(this)
            good = first()
            return
        }
    }

    /**
     * Binds each good's name, prices and discount, colouring the text and border by its selected
     * flag.
     */
    class GoodAdapter(data: MutableList<GoodBean>) :
        BaseQuickAdapter<GoodBean, DefaultViewHolder>(
            R.layout.layout_item_unlock_permission,
            data
        ) {
        /**
         * Both colors are looked up lazily from the adapter's mContext on first use, not when the
         * adapter is constructed.
         */
        val selectedColor by lazy { mContext.getContextColor(R.color.color_feb800) }
        val normalColor by lazy { mContext.getContextColor(R.color.color_393939) }
        val selectedBackground = R.drawable.shape_feb800_stroke_r10
        val normalBackground = R.drawable.shape_ededed_stroke_r10
        /**
         * tvMonth, tvMoney and tvRmb take the highlight color and csContent takes the highlighted
         * border only when the item is selected.
         */
        override fun convert(helper: DefaultViewHolder, item: GoodBean?) {
            item?.run {
                helper.setText(R.id.tvMonth, name)
                    .setText(R.id.tvMoney, price_show)
                    .setText(R.id.tvUnivalent, price_per_month)
                    .setTextColor(
                        R.id.tvMonth,
                        if (selected) selectedColor else normalColor
                    )
                    .setTextColor(
                        R.id.tvMoney,
                        if (selected) selectedColor else normalColor
                    )
                    .setTextColor(
                        R.id.tvRmb,
                        if (selected) selectedColor else normalColor
                    )
                    .setBackgroundRes(
                        R.id.csContent,
                        if (selected) selectedBackground else normalBackground
                    )
                // tvUnivalent first gets price_per_month, then a non-blank price_per_day replaces
                // it; for example "3" becomes "¥3/天". A blank value hides the view.
                if (price_per_day.isNullOrBlank().not()) {
                    helper.setVisible(R.id.tvUnivalent, true)
                        .setText(R.id.tvUnivalent, "¥${price_per_day}/天")
                } else {
                    helper.setGone(R.id.tvUnivalent, false)
                }
                // The discount label is shown with its text only when discount is non-empty, and
                // hidden otherwise.
                if (TextUtils.isEmpty(discount).not()) {
                    helper.setVisible(R.id.tvDiscount, true)
                        .setText(R.id.tvDiscount, discount)
                } else {
                    helper.setGone(R.id.tvDiscount, false)
                }
            }

        }

    }

    // Retries the request after 2 seconds on API errors, passes other errors through
    class RetryHandler : Function<Observable<Throwable>, ObservableSource<*>> {
        /**
         * Each error from the source goes through RetryDelayFunction; a timer tick resubscribes,
         * while a propagated error ends the stream. Attempts have no limit.
         */
        override fun apply(attempts: Observable<Throwable>): ObservableSource<*> {
            return attempts.flatMap(RetryDelayFunction)
        }

        object RetryDelayFunction : Function<Throwable, ObservableSource<*>> {
            override fun apply(throwable: Throwable): ObservableSource<*> {
                return if (throwable is ApiException) {
                    Observable.timer(2, TimeUnit.SECONDS)
                } else {
                    Observable.error<Any>(throwable)
                }
            }
        }
    }

    /**
     * A null activity shows nothing; otherwise the dialog is shown with its class name as the tag.
     */
    override fun show(context: AppCompatActivity?) {
        if (context != null) {
            show(context.supportFragmentManager, UnlockPermissionDialog::class.java.name)
        }
    }

    companion object {
        /**
         * Creates a fresh dialog each call, tagged with the class name.
         */
        fun show(manager: FragmentManager) {
            UnlockPermissionDialog().show(
                manager,
                UnlockPermissionDialog::class.java.name
            )
        }
    }

}
