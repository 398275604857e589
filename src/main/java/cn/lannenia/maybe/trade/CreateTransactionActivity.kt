/*
 * Drives the screen for creating a trade listing. On creation it registers for bus events, wires
 * the views and asks the presenter for trade configs. The presenter answers through
 * onTradeConfigs, which adds one selectable type button per config and selects the first. A
 * PackageGoodsSelectEvent records the chosen goods on the presenter and shows their icon. The
 * create button checks the price and the chosen goods with the presenter before calling
 * createTransaction. A non-null onTradeGoods result opens a share dialog, and closing that dialog
 * closes the screen. The presenter's mPackageGoods and mTradeSelectConfig hold the state these
 * paths share.
 */
package cn.lannenia.maybe.trade

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import app.util2.JsonBuilder
import app.ui.binding.CreateTransactionBinding
import app.dialog.TradeGoodsShareDialog
import app.events.PackageGoodsSelectEvent
import app.router.AppRouter
import app.trade.callback.TradeCallback
import app.trade.presenter.TradePresenter
import com.hwangjr.rxbus.RxBus
import app.util4.appInt
import app.util4.firstNonEmpty
import app.util4.getAppColor
import app.util4.logClickEventActivity
import app.util4.logViewEventActivity
import app.util4.showActivityToast

import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.thread.EventThread

import cn.lannenia.base.mvp.ui.activity.BaseAppActivity
import cn.lannenia.favo.R
import cn.lannenia.maybe.trade.model.bean.TradeConfigBean
import cn.lannenia.maybe.trade.model.bean.TradeConfigs
import cn.lannenia.maybe.trade.model.bean.TradeGoodsBean

import com.alibaba.android.arouter.facade.annotation.Route

import com.gyf.immersionbar.ImmersionBar

@Route(path = "/trade/create_transaction")
class CreateTransactionActivity :
    BaseAppActivity<TradePresenter, TradeCallback>(),
    TradeCallback {

    /**
     * The binding is lazy, so it is first inflated in onCreate, just before setContentView uses
     * its root.
     */
    val binding: CreateTransactionBinding by lazy { CreateTransactionBinding.inflate(layoutInflater) }

    override fun getPresenterClass(): Class<TradePresenter> = TradePresenter::class.java

    override fun getViewClass(): Class<TradeCallback> = TradeCallback::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Registration lets onMainEvent receive goods selections, and onDestroy unregisters to
        // balance it.
        RxBus.get().register(this)

        initViews()

        // This call runs after initViews, so typeLl already exists when onTradeConfigs fills it.
        presenter.getConfigs()
    }

    override fun onDestroy() {
        super.onDestroy()

        RxBus.get().unregister(this)
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    fun onMainEvent(event: PackageGoodsSelectEvent) {

        // The goods are recorded even when icon_url is null, and the create button only reads
        // their id.
        presenter.mPackageGoods = event.bean

        // The placeholder is swapped for the goods image only when icon_url is non-null. Otherwise
        // the select prompt stays visible although the goods are recorded.
        event.bean.icon_url?.let {
            binding.selectIv.visibility = View.GONE
            binding.goodsIv.loadImage(it, R.drawable.img_loading_placeholder)
            binding.retrySelectTv.visibility = View.VISIBLE
        }
    }

    // ------------------- Callback ---------------------
    override fun onTradeConfigs(configs: TradeConfigs?) {
        // If configs is null, no buttons are added and no type gets selected.
        configs?.trade_configs?.forEachIndexed { index, tradeConfigBean ->
            val isSelected = index == 0
            val typeView = createTypeView(isSelected, tradeConfigBean)

            val params = LinearLayout.LayoutParams(80.appInt(), 36.appInt())
            params.marginEnd = 30.appInt()
            binding.typeLl.addView(typeView, params)

            // Only index 0 starts selected and is logged as a view event. For example, three
            // configs give three buttons with the first one highlighted.
            if (isSelected) {
                logViewEventActivity(
                    -1004, 15, JsonBuilder.create().apply {
                        put("type", tradeConfigBean.value)
                    }.getJson().toString()
                )
                // This must come after addView, because selectTypeView searches typeLl's children
                // for the view. Called earlier, it would match nothing and leave the presenter's
                // config unset.
                selectTypeView(typeView)
            }
        }
    }

    override fun onTradeGoods(bean: TradeGoodsBean?) {
        bean?.let {
            val tradeGoodsShareDialog = TradeGoodsShareDialog(this)
            tradeGoodsShareDialog.showShareDialog(it)
            // Any dismissal of the dialog closes the activity, and a null bean does nothing.
            tradeGoodsShareDialog.setOnDismissListener { closeActivity() }
        }
    }

    /**
     * Builds a centred text button labelled with the config's value. The bean goes into the view's
     * tag, where selectTypeView reads it back.
     */
    fun createTypeView(isSelected: Boolean, bean: TradeConfigBean): View {
        val textView = TextView(this)
        textView.background = textView.resources.getDrawable(R.drawable.trade_type_selector)
        textView.setTextColor(textView.resources.getColorStateList(R.color.selector_text_color_trade_type))
        textView.textSize = 16f
        textView.gravity = Gravity.CENTER

        textView.text = bean.value

        textView.tag = bean
        textView.isSelected = isSelected

        textView.setOnClickListener {
            selectTypeView(textView)
        }
        return textView
    }

    /**
     * Walks every child of typeLl and marks only the given view selected, so exactly one button is
     * highlighted. For the matching child it copies the tagged config to the presenter and updates
     * the tips and description.
     */
    fun selectTypeView(view: View) {
        val count = binding.typeLl.childCount
        for (index in 0 until count) {
            val child = binding.typeLl.getChildAt(index)
            if (child == view) {
                child.isSelected = true

                // A view without a TradeConfigBean tag is still highlighted, but the presenter and
                // the texts stay unchanged.
                val bean = (child.tag as? TradeConfigBean)
                bean?.let { config ->
                    presenter.mTradeSelectConfig = config

                    binding.priceTipsTv.text = config.limit_tips

                    // A null or empty explain hides both the description title and its text.
                    if (config.explain.isNullOrEmpty()) {
                        binding.descTitleTv.visibility = View.GONE
                        binding.descTv.visibility = View.GONE
                    } else {
                        binding.descTv.text = config.explain
                        binding.descTitleTv.visibility = View.VISIBLE
                        binding.descTv.visibility = View.VISIBLE
                    }
                }
            } else {
                child.isSelected = false
            }
        }
    }

    fun initViews() {
        ImmersionBar.with(this).apply {
            statusBarColor(R.color.color_1A1308)
            statusBarDarkFont(false)
            init()
        }

        binding.includeTitleBar.apply {
            tvTitle.text = getString(R.string.create_transaction)
            tvTitle.setTextColor(getAppColor(R.color.color_e8d8c8))
            btnBack.setColorFilter(getAppColor(R.color.color_e8d8c8))
            btnBack.setOnClickListener { closeActivity() }
        }

        binding.apply {
            goodsSelectCs.setOnClickListener {
                // 物品选择界面
                AppRouter.openBackPack("TRADE_GOODS")
            }
            // The checks run in order: price first, then goods, then the presenter's limit check.
            // Each failure shows a toast and returns before createTransaction runs.
            createTransactionTv.setOnClickListener {
                // 创建交易
                logClickEventActivity(
                    -1004, 15, JsonBuilder.create().apply {
                        put("type", presenter.getCurrentTradeType())
                    }.getJson().toString()
                )

                // toLongOrNull turns empty, non-numeric, decimal or out-of-range input into null.
                // For example, "12.5" is rejected as null and "0" fails the > 0 check.
                val price = priceInputEt.text.toString().toLongOrNull()
                if (price == null || price <= 0) {
                    showActivityToast(this@CreateTransactionActivity, "请输入金额")
                    return@setOnClickListener
                }

                // An id of 0 or below takes the no-goods branch and shows the select-goods toast.
                val id = presenter.mPackageGoods?.id.firstNonEmpty(0L)
                if (id > 0L) {
                    // The price limit is checked only after goods have been chosen.
                    if (presenter.isLimitPrice(price)) {
                        showActivityToast(this@CreateTransactionActivity, "起拍价格过低，请重新设置")
                        return@setOnClickListener
                    }

                    presenter.createTransaction(price)
                } else {
                    showActivityToast(this@CreateTransactionActivity, "请选择物品")
                }
            }
        }
    }
}
