/*
 * Shows a three-column grid of diamond goods, lets the user pick one and pay for it through
 * Ping++, then confirms the order and reloads. onViewCreated wires the views, registers the
 * fragment with OrderStatusManager and starts loadDiamondGoods; bindWrapper turns the result into
 * the diamond count and a preselected first good. Tapping recharge opens PayMethodDialog, and the
 * chosen method goes to createOrder, which stores orderId and hands the charge to Pingpp. The
 * payment result comes back in onActivityResult. On success it sets paying and asks
 * OrderStatusManager to check orderId, and onPaymentResult later clears paying and reloads.
 */
package cn.lannenia.favo.ui.main.recharge

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.view.LoadingView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.DiamondGoodBean
import cn.lannenia.favo.bean.DiamondGoodWrapper
import cn.lannenia.favo.bean.OrderResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pingplusplus.android.Pingpp
import com.tencent.bugly.crashreport.CrashReport
import lib.ui.toast.ToastUtil
import lib.app.core.JsonObjectBuilder
import lib.app.core.span.ColorClickableSpan
import lib.app.core.span.SpannableTextBuilder
import lib.app.core.stats.StatisticsReporter
import app.base.fragment.BaseFragment
import lib.app.core.page.bind.rx.RequestLifecycle
import lib.app.core.net.request.ApiRequest
import lib.app.core.net.request.RequestType
import lib.app.core.net.callback.ResultCallback
import lib.app.core.net.error.ApiException
import lib.app.biz.account.UserSession
import lib.app.biz.dialog.PayMethodDialog
import lib.app.biz.api.ApiPaths
import lib.app.biz.api.RequestParams
import lib.app.biz.module.main.order.OrderStatusListener
import lib.app.biz.module.main.order.OrderStatusManager
import lib.app.biz.util.DimenUtils
import lib.app.route.web.ChatArgsBuilder
import lib.app.route.web.Router
import widget.recycler.space.SpaceDecorations
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class RechargeFragment : BaseFragment(), OrderStatusListener {

    /**
     * 加载重试
     */
    class RetryWithDelay : Function<Observable<Throwable>, ObservableSource<*>> {
        /**
         * Counts retries for this instance only; loadDiamondGoods creates a new instance on each
         * call, so every load starts again at zero.
         */
        var retryCount = 0

        override fun apply(observable: Observable<Throwable>): ObservableSource<*> =
            observable.flatMap {
                // Only ApiException errors are retried, at most 3 times, each after a 2-second
                // timer; the fourth ApiException or any other error is passed on as the final
                // error.
                if (it is ApiException && retryCount < 3) {
                    retryCount++
                    Observable.timer(2, TimeUnit.SECONDS)
                } else Observable.error<Any>(it)
            }
    }

    /**
     * 加载钻石商品
     */
    private fun loadDiamondGoods() {
        val options = ApiRequest.instance()
            .get(ApiPaths.GOODS_LIST, null, RequestType(DiamondGoodWrapper::class.java))
            .retryWhen(RetryWithDelay())
        // The load view is hidden on success and on error, so the spinner shown in onViewCreated
        // never stays up after the request ends, retries included.
        RequestLifecycle.bind(this, options, object : ResultCallback<DiamondGoodWrapper?>() {

            override fun onSuccess(t: DiamondGoodWrapper?) {
                super.onSuccess(t)
                // A null wrapper leaves the count and the list as they were.
                t?.let {
                    bindWrapper(it)
                }
                requireView().findViewById<LoadingView>(R.id.load_view).hideLoading()
            }

            override fun onError(e: ApiException) {
                super.onError(e)
                requireView().findViewById<LoadingView>(R.id.load_view).hideLoading()
            }
        })
    }

    private lateinit var mPayMethodDialog: PayMethodDialog
    private val goodAdapter = DiamondGoodAdapter(ArrayList())

    /**
     * Set once a payment reports success and held while the order is being verified. While set, it
     * blocks item selection and new orders. It is cleared by a confirmed payment or by a non-OK
     * activity result.
     */
    private var paying = false
    private var selectedGood: DiamondGoodBean? = null
    /**
     * Written by createOrder when the server answers and read by onActivityResult to query that
     * order's status; it stays 0 if the server returned no order id.
     */
    private var orderId = 0L
    /**
     * A JSON string with the selected good's diamond amount and a sex code, kept for the
     * statistics report.
     */
    private var payParams = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //初始化变量
        mPayMethodDialog = PayMethodDialog(mContext)
        view.findViewById<TextView>(R.id.tvRecharge).setOnClickListener {
            // Does nothing until a good is selected; bindWrapper preselects the first good once
            // the list loads.
            selectedGood?.let { good ->
                mPayMethodDialog.show(good, object : PayMethodDialog.OnPayMethodSelected {
                    override fun onPayMethodSelected(method: String) {
                        createOrder(method)
                    }
                })
                val obj = JsonObjectBuilder.create().apply {
                    put("amount", good.diamond)
                    // Maps UserSession.getSex() 0 to "2" and any other value to "1".
                    put("sex", if (UserSession.getSex() == 0) "2" else "1")
                }
                payParams = obj.build().toString()
                StatisticsReporter.report(
                    mContext,
                    -131,
                    6, "",
                    payParams, ""
                )
            }
        }
        view.findViewById<LoadingView>(R.id.load_view).showLoading()
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        activity?.apply {
            // Clears any earlier settings on the builder, then sets 10 dp spacing between the grid
            // cells.
            val decoration = SpaceDecorations.with(this).apply {
                this.clear()
                setSpace(DimenUtils.dp(10))
            }.build()
            decoration.attachTo(view.findViewById(R.id.rvShopList))
            view.findViewById<RecyclerView>(R.id.rvShopList).apply {
                layoutManager = gridLayoutManager
                adapter = goodAdapter
            }
            // Selection is exclusive: tapping position 1 in a list of three sets selected to
            // false, true, false and stores item 1 as selectedGood. The full redraw lets convert
            // switch the backgrounds.
            goodAdapter.setOnItemClickListener { adapter, view, position ->
                if (!paying) {
                    val goodData = goodAdapter.data ?: return@setOnItemClickListener
                    for (index in 0 until goodData.size) {
                        goodData[index].selected = position == index
                        if (position == index) {
                            selectedGood = goodData[index]
                        }
                    }
                    goodAdapter.notifyDataSetChanged()
                }
            }
        }
        //用户充值协议
        val privacySSB = SpannableTextBuilder().apply {
            append("充值即默认同意")
            append("《用户充值协议》")
            val linkColor = ContextCompat.getColor(mContext, R.color.red)
            append(object : ColorClickableSpan(linkColor) {
                override fun onClick(widget: View) {
                    super.onClick(widget)
                    Router.navigate(
                        "/web/activity",
                        ChatArgsBuilder.build(ApiPaths.Web.RECHARGE_AGREEMENT)
                    )
                }
            })
        }
        view.findViewById<TextView>(R.id.tvRechargePrivacy).apply {
            text = privacySSB.build()
            // Without LinkMovementMethod the clickable span would draw but not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        view.findViewById<TextView>(R.id.tvDiamondCount).text =
            UserSession.getWallet()?.diamond?.toString() ?: ""
        // Pairs with the unregister call in onDestroyView, so onPaymentResult reaches this
        // fragment only while its view exists.
        OrderStatusManager.get().register(this)
        //加载商品
        loadDiamondGoods()
    }

    override fun getLayoutId(): Int = R.layout.fragment_recharge

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                data.extras?.let { extras ->
                    val result = extras.getString("pay_result");
                    val errorMsg = extras.getString("error_msg") /* 错误信息 */
                    val extraMsg = extras.getString("extra_msg")
                    // A "success" result starts server verification instead of reporting success
                    // at once. The user sees "充值成功" only when onPaymentResult confirms it.
                    if (TextUtils.equals("success", result)) {
                        paying = true
                        OrderStatusManager.get().query(mContext, orderId)
                    } else {
                        ToastUtil.show(mContext, "支付${if (TextUtils.equals(result, "cancel")) "取消" else "失败"}")
                        // Cancellation gets a toast only; any other failed result is also sent to
                        // crash reporting with the user id and the returned messages.
                        if (!TextUtils.equals(result, "cancel")) {
                            PayException("account(${UserSession.getUserId()}),result=$result,errorMsg=$errorMsg,extraMsg=$extraMsg")
                                .apply {
                                    printStackTrace()
                                    CrashReport.postCatchedException(this)
                                }
                        }
                    }
                }
            } else {
                // A non-OK result code or missing data counts as failure, so the flag is released
                // and the details are reported.
                paying = false
                ToastUtil.show(mContext, "支付失败")
                PayException("account(${UserSession.getUserId()}),result code=$resultCode,date=${data?.toString() ?: "null"}")
                    .apply {
                        printStackTrace()
                        CrashReport.postCatchedException(this)
                    }
            }

        }
    }

    /**
     * 创建订单
     */
    private fun createOrder(payMethod: String) {
        // Refuses a new order while the previous payment is still being verified.
        if (paying) {
            ToastUtil.show(mContext, "校验订单中，请稍后")
            return
        }
        //创建订单
        selectedGood?.let { good ->
            val params = RequestParams.Builder().build()
            val obj = JsonObjectBuilder.create().apply {
                put("channel", payMethod)
                put("goods_id", good.id)
                // Orders exactly one unit of the selected good, sent as a JSON body with the
                // chosen pay channel.
                put("goods_num", 1)
            }.build()
            val options = ApiRequest.instance()
                .post(ApiPaths.CREATE_ORDER, obj.toString(), params, RequestType(OrderResult::class.java))
            RequestLifecycle.bind(this, options, object : ResultCallback<OrderResult?>() {
                override fun onSuccess(orderResult: OrderResult?) {
                    super.onSuccess(orderResult)
                    // Stores the order id before starting payment, because onActivityResult needs
                    // it to query the status. A null result stores 0.
                    setOrderId(orderResult?.orderId ?: 0)
                    // ping++ 支付
                    Pingpp.createPayment(this@RechargeFragment, orderResult?.charge)
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this the manager would keep calling a fragment whose view is gone, and
        // loadDiamondGoods would then fail in requireView.
        OrderStatusManager.get().unregister(this)
    }

    override fun onPaymentResult(success: Boolean) {
        if (success) {
            // Only a confirmed success clears the flag; the reload then refreshes the count and
            // resets the selection to the first good.
            paying = false
            ToastUtil.show(mContext, "充值成功")
            //重新获取数据
            loadDiamondGoods()
        } else {
            ToastUtil.show(mContext, "充值失败")
        }
    }

    /**
     * 设置订单号
     */
    fun setOrderId(orderId: Long) {
        this.orderId = orderId
    }

    /**
     * 绑定数据
     */
    private fun bindWrapper(wrapper: DiamondGoodWrapper) {
        // A missing account or a count of 0 leaves the displayed count unchanged; for example, 120
        // diamonds updates both the text and UserSession.
        if ((wrapper.account?.diamond ?: 0) > 0) {
            requireView().findViewById<TextView>(R.id.tvDiamondCount).apply {
                text = wrapper.account!!.diamond.toString()
                UserSession.updateDiamond(wrapper.account!!.diamond)
            }
        }
        // An empty or null goods list keeps the current adapter data and selection.
        if (!wrapper.goods.isNullOrEmpty()) {
            wrapper.goods?.get(0)?.also {
                selectedGood = it
                it.selected = true
            }
            goodAdapter.setNewData(wrapper.goods)
        }
    }

    class DiamondGoodAdapter(data: MutableList<DiamondGoodBean>) : BaseQuickAdapter<DiamondGoodBean,
            DefaultViewHolder>(R.layout.item_diamond_good, data) {
        override fun convert(helper: DefaultViewHolder, item: DiamondGoodBean?) {
            item?.let {
                helper.setText(R.id.tvGoodName, it.diamond.toString())
                    .setText(R.id.tvGoodPrice, it.price_show)
                    .setBackgroundRes(
                        R.id.vgItemContainer,
                        if (it.selected) R.drawable.border_box_g else R.drawable.bg_box
                    )
                // Goods without a privilege description hide the title view, and goods with one
                // show it. Both cases are set on every bind because the view holder is reused.
                if (it.privilege_desc.isNullOrEmpty()) {
                    helper.setGone(R.id.tvGoodTitle, false)
                } else {
                    helper.setVisible(R.id.tvGoodTitle, true)
                        .setText(R.id.tvGoodTitle, it.privilege_desc)
                }
            }
        }
    }
}
