/*
 * Bottom sheet for one tradeable item, with two modes chosen by trade_type. In AUCTION mode the
 * user steps a bid up or down by float_price, never going below bid_price. RESELL shows a fixed
 * price. The trade button sends the item to submitTrade. For an auction, that places a bid with
 * currentPrice, envType and source through TradeModel. For a resale, it calls getTradeDetail with
 * only the trade id. Error code 6600 shows a fixed toast and, when the context is an
 * AppCompatActivity, also opens the recharge dialog. bindTradeGoods must run before any submit,
 * because it stores the state that submitTrade reads.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.core.time.ConvertUtils
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.trade.model.TradeModel
import app.ui.binding.TradeGoodsInfoBinding
import app.util.toast.ToastUtils
import app.span.DialogMessage
import app.util4.firstNonEmpty
import app.util4.logClickEventPageId
import app.util4.logViewEventPage
import app.util4.showMessageToast
import cn.lannenia.favo.R
import cn.lannenia.maybe.trade.model.bean.TradeGoodsBean

class TradeGoodsInfoDialog(context: Context) : BaseWindowDialog(context, R.style.dialog_bottom_anim) {
    private val binding = TradeGoodsInfoBinding.inflate(layoutInflater)
    /**
     * Created on the first submit, not when the dialog is built.
     */
    val tradeModel by lazy { TradeModel(context) }
    /**
     * The user's current bid. bindTradeGoods sets it to bid_price in AUCTION mode and the plus and
     * minus buttons change it. RESELL does not reset it, and submitTrade ignores it for resales.
     */
    private var currentPrice = 0L
    /**
     * Stored by bindTradeGoods and forwarded only to placeBid.
     */
    private var envType = ""
    private var source: String? = ""

    init {
        setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.rootView)
        binding.closeIv.setOnClickListener {
            dismiss()
        }
        setCancelable(false)
    }

    @SuppressLint("")
    fun bindTradeGoods(bean: TradeGoodsBean, envType: String, source: String?) {
        // Shown first so that onCreate has set the content view before the fields are filled.
        show()
        this.envType = envType
        this.source = source
        binding.goodsImageIv.loadImage(bean.goods_icon, R.drawable.img_loading_placeholder)
        binding.goodsNameTv.text = bean.goods_name
        // The type is wrapped in parentheses; for example, "card" becomes "(card)".
        binding.goodsTypeTv.text = StringBuilder().append("(").append(bean.goods_type).append(")")
        // A remaining time is shown only when it is positive; zero or missing leaves the text
        // empty.
        binding.goodsDateTv.text =
            if (bean.left_time.firstNonEmpty(0L) > 0) StringBuilder().append(
                ConvertUtils.formatDuration(bean.left_time.firstNonEmpty(0L), 3)
            ) else ""
        // Every branch yields an empty string, so tradeTv ends up blank. The branches matter for
        // their side effects: they set listeners, log events and show or hide panels. Unknown
        // trade types only blank the text.
        binding.tradeTv.text = when (bean.trade_type) {
            "AUCTION" -> {
                // Logs the view event each time an auction item is bound.
                logViewEventPage(
                    this,
                    -1007,
                    15
                )
                binding.tradeTv.setOnClickListener {
                    logClickEventPageId(
                        this,
                        -1007,
                        15
                    )
                    // currentPrice is read at tap time, so the bid sent is the latest value from
                    // the plus and minus buttons.
                    submitTrade(bean, currentPrice)
                }
                binding.divider.visibility = View.VISIBLE
                // The bid starts at the floor. For example, with bid_price 100 the first bid is
                // 100.
                currentPrice = bean.bid_price.firstNonEmpty(0L)
                binding.goodsCurrentPriceTv.text = DialogMessage().apply {
                    append("")
                    append(bean.current_price.firstNonEmpty(0L).toString())
                    setStyle(16, true)
                    reset()
                    append("")
                }.build()
                binding.priceTipsTv.text =
                    StringBuilder().append("").append(bean.float_price.firstNonEmpty(0L))
                        .append("")
                binding.tradeTitleTv.text = ""
                binding.tradeTypeTv.text = ""

                // The top-rounded background fits the add-price panel shown below it in this mode.
                binding.goodsInfoCs.setBackgroundResource(R.drawable.shape_fff8f4_top_border_r10)
                binding.addPriceCs.visibility = View.VISIBLE

                binding.myPriceTv.text = currentPrice.toString()
                binding.priceIncreaseIv.setOnClickListener {
                    // Each tap raises the bid by one float_price step, for example 100 → 110 → 120
                    // with a step of 10. The minus icon is then shown as enabled again.
                    currentPrice += bean.float_price.firstNonEmpty(0L)
                    binding.myPriceTv.text = currentPrice.toString()
                    binding.priceDecreaseIv.setImageResource(R.drawable.icon_price_decrease)
                }
                binding.priceDecreaseIv.setOnClickListener {
                    // Example with floor 100 and step 10: from 110 the result is 100, which is
                    // allowed and disables the icon; from 100 the result is 90, which is refused.
                    val decreaseResultPrice =
                        currentPrice - bean.float_price.firstNonEmpty(0L)
                    // The bid price is the lowest allowed offer
                    if (decreaseResultPrice < bean.bid_price.firstNonEmpty(0L)) {
                        return@setOnClickListener
                    }
                    currentPrice = decreaseResultPrice
                    binding.myPriceTv.text = currentPrice.toString()
                    if (currentPrice == bean.bid_price.firstNonEmpty(0L)) {
                        binding.priceDecreaseIv.setImageResource(R.drawable.icon_price_decrease_disable)
                    }
                }
                ""
            }

            "RESELL" -> {
                // Logs the resale view event each time a resale item is bound.
                logViewEventPage(
                    this,
                    -1008,
                    15
                )
                binding.tradeTv.setOnClickListener {
                    logClickEventPageId(
                        this,
                        -1008,
                        15
                    )
                    submitTrade(bean, currentPrice)
                }
                // A resale has no bidding, so both the divider and the add-price panel are hidden.
                binding.divider.visibility = View.GONE
                binding.goodsCurrentPriceTv.text = DialogMessage().apply {
                    append("")
                    append(bean.current_price.firstNonEmpty(0L).toString())
                    setStyle(16, true)
                    reset()
                    append("")
                }.build()
                binding.tradeTitleTv.text = ""
                binding.tradeTypeTv.text = ""

                binding.goodsInfoCs.setBackgroundResource(R.drawable.shape_fff8f4_r10)
                binding.addPriceCs.visibility = View.GONE
                ""
            }

            else -> {
                ""
            }
        }
    }

    /**
     * The price is nullable, and any null or non-positive value stops an auction bid before a
     * request is made.
     */
    private fun submitTrade(trade: TradeGoodsBean, currentPrice: Long?) {
        // A missing or non-positive trade id sends nothing.
        if (trade.trade_id.firstNonEmpty(0L) <= 0) {
            return
        }
        when (trade.trade_type) {
            "AUCTION" -> {
                if (currentPrice == null || currentPrice <= 0) {
                    return
                }
                // envType and source come from the last bindTradeGoods call.
                tradeModel.placeBid(
                    tradeId = trade.trade_id.firstNonEmpty(0L),
                    bidPrice = currentPrice.firstNonEmpty(0L),
                    envType,
                    source,
                    object : DefaultObserver<String>() {
                        override fun onError(e: ApiException?) {
                            // 6600: not enough coins
                            if (e?.code != 6600) {
                                ToastUtils.showToast(context, e?.message)
                            } else {
                                showMessageToast("\u91d1\u5e01\u4f59\u989d\u4e0d\u8db3\uff0c\u65e0\u6cd5\u53c2\u4e0e\u7ade\u62cd")
                                // The recharge dialog needs a fragment manager, so other contexts
                                // only get the toast.
                                if (context is AppCompatActivity) {
                                    RechargeDialog.showDiamondNotEnough((context as AppCompatActivity).supportFragmentManager)
                                }
                            }
                        }

                        // Only success dismisses the dialog; on error it stays open so the user
                        // can change the bid.
                        override fun onNext(t: String) {
                            showMessageToast("")
                            dismiss()
                        }
                    })
            }

            "RESELL" -> {
                // Only the trade id is sent; the price, envType and source are not used for a
                // resale.
                tradeModel.getTradeDetail(trade.trade_id.firstNonEmpty(0L), object :
                    DefaultObserver<String>() {
                    override fun onError(e: ApiException?) {
                        // 6600: not enough coins
                        if (e?.code != 6600) {
                            ToastUtils.showToast(context, e?.message)
                        } else {
                            showMessageToast("\u91d1\u5e01\u4f59\u989d\u4e0d\u8db3\uff0c\u65e0\u6cd5\u8d2d\u4e70")
                            if (context is AppCompatActivity) {
                                RechargeDialog.showDiamondNotEnough((context as AppCompatActivity).supportFragmentManager)
                            }
                        }
                    }

                    override fun onNext(t: String) {
                        // On success a fixed toast is shown and the dialog closes.
                        showMessageToast("\u8d2d\u4e70\u6210\u529f\uff0c\u8bf7\u524d\u5f80\u80cc\u5305\u67e5\u770b\u7269\u54c1")
                        dismiss()
                    }
                })
            }
            else -> {

            }
        }
    }
}
