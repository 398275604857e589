package app.dialog

import android.annotation.SuppressLint
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.core.time.DateUtils
import app.events.RechargeOrderVerifiedPayload
import pay.PayHelper
import app.prefs.UserSession
import app.ui.binding.FirstRechargeGuideBinding
import app.util2.ActivityStackManager
import app.util2.JSONObjectBuilder
import app.tracking.EventTracker
import app.util4.firstNonEmpty
import app.util4.getContextColor
import app.util4.logClickEventPageId
import app.util4.logErrorEventPage
import app.util4.logViewEventPage
import app.util4.logWarnEventPage
import app.util4.showMessageToast
import app.vip.PayMethodSelector
import app.vip.PayResultListener
import app.vip.VipManager
import app.vip.VipResultListener
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.MainApplication
import cn.lannenia.maybe.bean.FloatDialogBean
import cn.lannenia.maybe.bean.GoodBean
import cn.lannenia.maybe.vip.PayException
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Modal first-recharge offer. bindDialogData shows it, starts a countdown that dismisses it at
 * zero, registers for VIP results and loads the background image. Only after that image loads does
 * GoodsBindCallback build either a single-product or a tabbed multi-product layout. A buy tap
 * fills payArgs, logs a click and calls pay, which creates an order through PayHelper. A
 * successful payment starts VIP verification, and a successful onVipResult dismisses the dialog
 * and posts RechargeOrderVerifiedPayload.
 */
class FirstRechargeDialog(context: Context) : BaseWindowDialog(context),VipResultListener {

    private lateinit var mBinding: FirstRechargeGuideBinding
    /**
     * True from the moment pay starts an order request until PayHelper answers through onError2 or
     * onResult; while it is set, further buy taps are ignored without feedback.
     */
    private var paying: Boolean = false
    /**
     * Set once a payment reports success and the order is being checked through VipManager. pay
     * refuses to start while it is true, and a successful onVipResult clears it.
     */
    private var verifying: Boolean = false
    /**
     * Order number from the last successful payment, kept so a failed onVipResult can attach it to
     * its report; it is 0 until a payment succeeds.
     */
    private var orderId: Long = 0
    /**
     * The good whose id pay sends to createOrder. pay does nothing while it is null, and it stays
     * null until the background image has loaded.
     */
    private var selectedGood: GoodBean? = null
    /**
     * Used only in the multi-product layout: the tab entry currently chosen, whose price and tag
     * name PayClickListener puts into the tracking args.
     */
    private var selectedProduct: FloatDialogBean.GoodProductsBean? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Tracking arguments built by a buy-button click just before pay; the success branch of
     * onResult reads them for the pay_suc event.
     */
    private lateinit var payArgs: JSONObjectBuilder
    /**
     * Created in bindDialogData from the pay-method radio group. pay asks it for the chosen
     * channel and stops with a toast when none is chosen.
     */
    private var payChannel: PayMethodSelector? = null

    init {
        mBinding = FirstRechargeGuideBinding.inflate(layoutInflater)
        // Width is cachedProcessType scaled by 0.90 and truncated, e.g. 1080 gives 972; the height
        // follows the content.
        setSize((MainApplication.getAppContext().cachedProcessType * 0.90f).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        setGravity(Gravity.CENTER)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.rootView)
        // Back presses and outside touches can't close it, so it closes through the two close
        // images, the end of the countdown, a failed image load or a verified order.
        setCancelable(false)
        // Every exit path goes through dismiss, so the timer is stopped and the VIP listener added
        // in bindDialogData is removed here; otherwise the timer would keep ticking and VipManager
        // would keep calling this dialog.
        setOnDismissListener {
            countDownTimer?.cancel()
            VipManager.getInstance().removeListener(this)
        }
        mBinding.closeTopImg.setOnClickListener {
            dismiss()
        }
        mBinding.closeBottomImg.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Called by VipManager after queryVip checks an order. On failure, a warning carrying the
     * stored orderId is logged and the dialog stays open.
     */
    override fun onVipResult(success: Boolean) {
        if (!success) {
            val args = JSONObjectBuilder.build()
            args.add("action", "order_check_fail")
            args.add("goods_type", "first_recharge")
            args.add("order_id",orderId)
            reportBuyEvent("订单校验失败",args.create(),false)
        }
        // On success the verifying flag is cleared and the dialog closes, which also unregisters
        // this listener. Other screens then learn of the verified order through EventBus.
        if (success) {
            verifying = false
            dismiss()
            EventBus.getDefault().post(RechargeOrderVerifiedPayload())
        }
    }

    /**
     * The guard order matters. A pending verification shows a toast, an in-flight request is
     * silently ignored, and without a selected good nothing happens.
     */
    private fun pay() {
        if (verifying) {
            showMessageToast("校验订单中，请稍后")
            return
        }
        if (paying) {
            return
        }
        val context = mContext
        val good = selectedGood ?: return
        // PayHelper is built from a FragmentActivity; with any other context pay returns without
        // feedback.
        if (context is FragmentActivity) {
            val channel = payChannel?.getPayType()
            if (channel.isNullOrEmpty()) {
                showMessageToast("请先选择支付方式")
                return
            }
            // paying and the loading view are set before the asynchronous request so a second tap
            // can't create a second order; both callbacks reset them.
            paying = true
            mBinding.loadingView.startLoading()
            PayHelper(context).createOrder(channel, good.id, object : PayHelper.PayCallback {
                // Reached when the order could not be created or the payment could not be
                // launched. It logs an error event, shows the message or a generic network error,
                // and releases the paying lock.
                override fun onError2(errorMsg: String?) {
                    val args = JSONObjectBuilder.build()
                    args.add("action", "buy_request_pay_fail")
                    args.add("goods_type", "first_recharge")
                    args.add("error_msg", errorMsg?.firstNonEmpty(""))
                    reportBuyEvent("购买调起支付失败",args.create(),true)
                    verifying = false
                    showMessageToast(errorMsg ?: context.getString(R.string.net_request_error))
                    paying = false
                    mBinding.loadingView.stopLoading()
                }

                override fun onResult(result: String?, errorMsg: String?, extraMsg: String?, orderNo: Long) {
                    // Only the exact result string "success" counts as paid; anything else,
                    // including null, goes to the failure branch.
                    if (TextUtils.equals("success", result)) {
                        verifying = true
                        EventTracker.track(mContext, "pay_suc",
                            -172, 10, 1, "", payArgs.create().toString(), ""
                        )
                        // Verification is asynchronous and its outcome comes back through
                        // onVipResult, which bindDialogData registered; the order number is kept
                        // for that callback's failure report.
                        VipManager.getInstance().queryVip(context, orderNo)
                        this@FirstRechargeDialog.orderId = orderNo
                    } else {
                        val args = JSONObjectBuilder.build()
                        args.add("action", "buy_request_pay_fail")
                        args.add("order_id", orderNo.toString())
                        args.add("goods_type", "first_recharge")
                        args.add("error_msg", result?.firstNonEmpty(""))
                        reportBuyEvent("购买调起支付失败",args.create(),true)
                        verifying = false
                        // A "cancel" result shows a cancelled toast and skips the diagnostic
                        // trace. Every other failure shows a failed toast and prints a
                        // PayException carrying the uid, result, errorMsg and extraMsg.
                        val isCancel = TextUtils.equals(result, "cancel")
                        showMessageToast("支付" + if (isCancel) "取消" else "失败")
                        if (!isCancel) {
                            // 打印支付失败的具体信息
                            val error = PayException(
                                "account(" + UserSession.getUid()
                                        + "),result=" + result + ",errorMsg=" + errorMsg
                                        + ",extraMsg=" + extraMsg
                            )
                            error.printStackTrace()
                        }
                    }
                    // Runs for both success and failure results, so the lock on new payments is
                    // lifted; after a success, verifying blocks them instead.
                    paying = false
                    mBinding.loadingView.stopLoading()
                }
            })
        }
    }

    /**
     * A null payload or no time left means the dialog is never shown. Calling this again cancels
     * the running timer before starting a new one.
     */
    fun bindDialogData(content: FloatDialogBean.FirstChargeDialog?) {
        if (content == null||content.left_seconds<=0) {
            return
        }
        show()
        payChannel = PayMethodSelector(mBinding.payMethodRg,DefaultPayWayListener())
        countDownTimer?.cancel()
        // left_seconds is converted to milliseconds with a Long multiplier, e.g. 90 s becomes
        // 90000 ms, ticking every 1000 ms.
        countDownTimer = DialogCountdownTimer(content.left_seconds * 1000L, 1000)
        countDownTimer?.start()
        VipManager.getInstance().addListener(this)
        // Product views are set up only once this image loads; until then selectedGood stays null
        // and the buy buttons have no click listeners.
        mBinding.bgImg.loadWithCallback(content.dialog_bg,0,GoodsBindCallback(content))
    }

    /**
     * Writes the remaining time into both layouts' date text, because which layout is visible is
     * decided later by GoodsBindCallback; reaching zero closes the dialog.
     */
    inner class DialogCountdownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            // The remaining time is truncated to whole seconds before formatting. For example,
            // 5999 ms shows as 5 seconds.
            val limitFreeTxt = "限时福利" + DateUtils.formatSeconds((millisUntilFinished / 1000).toInt()) + "后结束"
            mBinding.multiDateTxt.text = limitFreeTxt
            mBinding.dateTxt.text = limitFreeTxt
        }

        override fun onFinish() {
            dismiss()
        }
    }

    /**
     * Chooses the layout from trade_good_products. A null or empty list means one fixed good
     * (trade_goods) with a pulsing button; otherwise there is one tab per product, up to the
     * number of tab views already in goodsTabLl.
     */
    inner class GoodsBindCallback(private val dialogData: FloatDialogBean.FirstChargeDialog): NetImageView.LoadCallback {
        override fun onLoadSuccess() {
            if (dialogData.trade_good_products.isNullOrEmpty()) {
                this@FirstRechargeDialog.logViewEventPage(-281, 10)
                selectedGood = dialogData.trade_goods
                mBinding.rechargeImg.visibility = View.VISIBLE
                mBinding.dateTxt.visibility = View.VISIBLE
                mBinding.closeTopImg.visibility = View.VISIBLE
                mBinding.multiRechargeCs.visibility = View.GONE
                mBinding.closeBottomImg.visibility = View.GONE
                // Radio labels are light in the single-product layout and dark in the
                // multi-product layout.
                mBinding.rbAlipay.setTextColor(context.getContextColor(R.color.white_80))
                mBinding.rbWechat.setTextColor(context.getContextColor(R.color.white_80))
                mBinding.rechargeImg.loadImage(dialogData.dialog_btn, R.drawable.img_first_recharge_button)
                mBinding.rechargeImg.setOnClickListener(SingleRechargeClickListener())
                // The button's scale pulses from 1 to 1.1 and back over 600 ms, repeating forever;
                // X and Y play together so it grows evenly.
                val animatorX = ObjectAnimator.ofFloat(mBinding.rechargeImg, View.SCALE_X, 1f, 1.1f, 1f)
                    .apply {
                        repeatCount = ValueAnimator.INFINITE
                    }
                val animatorY = ObjectAnimator.ofFloat(mBinding.rechargeImg, View.SCALE_Y, 1f, 1.1f, 1f)
                    .apply {
                        repeatCount = ValueAnimator.INFINITE
                    }
                AnimatorSet().apply {
                    play(animatorX).with(animatorY)
                    duration = 600
                    start()
                }
            } else {
                mBinding.multiRechargeCs.visibility = View.VISIBLE
                mBinding.closeBottomImg.visibility = View.VISIBLE
                mBinding.rechargeImg.visibility = View.GONE
                mBinding.dateTxt.visibility = View.GONE
                mBinding.closeTopImg.visibility = View.GONE
                mBinding.rbAlipay.setTextColor(context.getContextColor(R.color.color_333333))
                mBinding.rbWechat.setTextColor(context.getContextColor(R.color.color_333333))
                var hasSelected = false
                val stabCount = mBinding.goodsTabLl.childCount
                // Products beyond the available tab views are skipped, e.g. four products with
                // three tabs leaves the fourth unreachable. If several are marked selected, the
                // last one sets selectedGood and the image, while each of their tabs stays
                // highlighted.
                dialogData.trade_good_products.forEachIndexed { index, goodProductsBean ->
                    if (index < stabCount) {
                        val tabView = mBinding.goodsTabLl.getChildAt(index) as? TextView
                        tabView?.visibility = View.VISIBLE
                        tabView?.text = goodProductsBean.tag_name
                        if (goodProductsBean.selected) {
                            hasSelected = true
                            selectedProduct = goodProductsBean
                            selectedGood = goodProductsBean.trade_goods
                            mBinding.goodsImageIv.loadDefault(goodProductsBean.bg_img)
                            tabView?.isSelected = true
                        } else {
                            tabView?.isSelected = false
                        }
                        tabView?.setOnClickListener(GoodsTabClickListener(goodProductsBean,index,stabCount))
                    }
                }
                // When no product is marked selected, the first product and the first tab become
                // the default.
                if (!hasSelected) {
                    selectedProduct = dialogData.trade_good_products[0]
                    selectedGood = dialogData.trade_good_products[0].trade_goods
                    mBinding.goodsImageIv.loadDefault(dialogData.trade_good_products[0].bg_img)
                    val tabView = mBinding.goodsTabLl.getChildAt(0) as? TextView
                    tabView?.isSelected = true
                }
                mBinding.multiRechargeImg.loadImage(dialogData.dialog_btn,R.drawable.img_first_recharge_button)
                mBinding.multiRechargeImg.setOnClickListener(PayClickListener())
            }
        }

        /**
         * Without the background image, the dialog is closed rather than left half-built.
         */
        override fun onLoadFailed() {
            dismiss()
        }

        /**
         * Records the top activity name, the price of selectedGood and the sex (0 maps to "2",
         * anything else to "1"). It stores these in payArgs for the later pay_suc event, logs the
         * click, then pays only from an AppCompatActivity, which also passes pay's
         * FragmentActivity check.
         */
        inner class SingleRechargeClickListener: View.OnClickListener {
            override fun onClick(v: View) {
                val argsJson = JSONObjectBuilder.build()
                val myContext = ActivityStackManager.getInstance().topActivity
                argsJson.add("from_activity", myContext?.javaClass?.simpleName)
                argsJson.add("amount", selectedGood?.price)
                argsJson.add("sex", if (UserSession.getSex() == 0) "2" else "1")
                payArgs = argsJson
                this@FirstRechargeDialog.logClickEventPageId(-281, 10, payArgs.create().toString())
                if (mContext is AppCompatActivity) {
                    pay()
                }
            }
        }

        /**
         * Switches the chosen product. It logs the tab name, highlights only the tab at index
         * among the first childCount views, and updates selectedProduct and selectedGood so the
         * next pay uses the new good.
         */
        inner class GoodsTabClickListener(private val bean: FloatDialogBean.GoodProductsBean,private val index: Int,private val childCount: Int): View.OnClickListener {

            override fun onClick(view: View) {
                val args = JSONObjectBuilder.build()
                args.add("tab", bean.tag_name ?: "")
                this@FirstRechargeDialog.logClickEventPageId(-2822,
                    10,
                    args.create().toString()
                )
                for (i in 0 until childCount) {
                    val tabView = mBinding.goodsTabLl.getChildAt(i) as? TextView
                    tabView?.isSelected = i == index
                }
                selectedProduct = bean
                selectedGood = bean.trade_goods
                // Posted so the view has been measured. Its current width and height are pinned
                // into the layout params before the new image loads, so the image area keeps its
                // size while the picture swaps.
                mBinding.goodsImageIv.post {
                    mBinding.goodsImageIv.layoutParams.width = mBinding.goodsImageIv.width
                    mBinding.goodsImageIv.layoutParams.height = mBinding.goodsImageIv.height
                    mBinding.goodsImageIv.loadDefault(bean.bg_img)
                }
            }
        }

        /**
         * Works like the single-product click, but the amount comes from selectedProduct and the
         * tab name is added; since payArgs already refers to this builder, the stored args include
         * the tab.
         */
        inner class PayClickListener: View.OnClickListener {

            override fun onClick(p0: View) {
                val argsJson = JSONObjectBuilder.build()
                val myContext = ActivityStackManager.getInstance().topActivity
                argsJson.add("from_activity", myContext?.javaClass?.simpleName)
                argsJson.add("amount", selectedProduct?.trade_goods?.price)
                argsJson.add("sex", if (UserSession.getSex() == 0) "2" else "1")
                payArgs = argsJson
                payArgs.add("tab",selectedProduct?.tag_name ?: "")
                this@FirstRechargeDialog.logClickEventPageId(-282, 10, payArgs.create().toString())
                if (mContext is AppCompatActivity) {
                    pay()
                }
            }
        }
    }

    /**
     * Passed to PayMethodSelector in bindDialogData; pay reads the channel from the selector when
     * needed instead of tracking changes here.
     */
    class DefaultPayWayListener: PayResultListener {
        override fun onPayResult(way: String) {
            // 切换支付方式时无需额外处理
        }
    }

    /**
     * Every buy event goes to page "buy". isError chooses error level (payment could not start, or
     * failed) or warning level (order verification failed).
     */
    private fun reportBuyEvent(msg:String, content: JSONObject, isError: Boolean) {
        val params = content.toString()
        val pageId = "buy"
        if (isError) {
            logErrorEventPage(pageId, msg, params)
        } else {
            logWarnEventPage(pageId, msg, params)
        }
    }
}
