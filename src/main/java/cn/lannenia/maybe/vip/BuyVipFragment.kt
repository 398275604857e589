/*
 * Shows the VIP purchase screen. It asks the presenter for goods info when the view is created;
 * when showVipGoods delivers a VipGoodsInfoBean, it fills the goods, payment and privilege lists,
 * the banner and the header texts, then logs a page-show event. The fragment keeps the chosen
 * goods in selectedGoods, while the chosen payment method lives in the payment adapter's
 * payMethodType, which changes only when a selected row is bound. The pay button logs a click and
 * passes both values to presenter.buyVip. Taps in the goods and payment lists are ignored while
 * presenter.isCheckingOrder is true.
 */
package cn.lannenia.maybe.vip

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.prefs.UserSession
import app.ui.binding.BuyVipBinding as LayoutBuyVipBinding
import app.util4.appInt
import app.util4.firstNonEmpty
import app.util4.logClickEventFrameId
import app.util4.logCustomEventFrame
import app.util4.logViewEventFrame
import app.util4.showFragmentToastRes
import vip.presenter.VipBuyPresenter
import app.vip.goods.VipGoodsView
import app.mvp.base.BaseMvpFragment
import app.media.image.ImageLoader
import app.util2.AppUtils
import app.util2.DensityUtils
import app.util2.InitConfig
import app.util2.JSONObjectBuilder
import app.core.time.DateUtils
import com.fondesa.recyclerviewdivider.DividerDecoration
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.BannerBean
import cn.lannenia.maybe.bean.PayMethodBean
import cn.lannenia.maybe.vip.model.bean.VipGoodsBean
import cn.lannenia.maybe.vip.model.bean.VipGoodsInfoBean
import cn.lannenia.maybe.vip.model.bean.VipPrivilegeBean
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * The view callbacks showLoading and hideLoading do not show or hide any indicator here: one
 * reports a network error and closes the screen, the other logs the vip_suc event.
 */
class BuyVipFragment : BaseMvpFragment<VipBuyPresenter, VipGoodsView>(), VipGoodsView {

    /**
     * Each adapter starts with an empty list and gets its data only from bindGoodsInfo. Being lazy
     * and independent of the views, they can receive data whether or not bindViews has attached
     * them yet.
     */
    private val payMethodAdapter: PayMethodAdapter by lazy {
        PayMethodAdapter(arrayListOf())
    }

    private val privilegeAdapter: VipPrivilegeAdapter by lazy {
        VipPrivilegeAdapter(arrayListOf())
    }

    private val goodAdapter: VipGoodAdapter by lazy {
        VipGoodAdapter(arrayListOf())
    }

    /**
     * Inflated from layoutInflater on first access, which happens in onCreateView; the same
     * instance serves every later access.
     */
    private val binding: LayoutBuyVipBinding by lazy {
        LayoutBuyVipBinding.inflate(layoutInflater)
    }

    /**
     * Returns 0 because the view comes from binding.root in onCreateView, not from a layout
     * resource.
     */
    override fun getLayoutId() = 0

    /**
     * Goods the pay button will buy, set by bindGoodsInfo and by goods-list taps. While it is
     * null, tracking reports the month as 0.
     */
    private var selectedGoods: VipGoodsBean? = null

    /**
     * Shows the network error toast, then closes the screen.
     */
    override fun showLoading() {
        showFragmentToastRes(R.string.net_error)
        closeView()
    }

    /**
     * Called only after bindGoodsInfo, so month reflects the goods just selected.
     */
    private fun trackPageShow() {
        logViewEventFrame(
            -23501,
            10,
            JSONObjectBuilder.build()
                .apply {
                    put("status", if (UserSession.isVipActive()) "vip" else "ordinary")
                    put("month", selectedGoods?.duration_tip.firstNonEmpty(0).toString())
                    // Sex 0 maps to "2" and any other value to "1"; every event on this screen
                    // uses this mapping.
                    put("sex", if (UserSession.getSex() == 0) "2" else "1")
                }
                .create()
                .toString()
        )
    }

    /**
     * Starts loadView; onLoadData stops it.
     */
    override fun onViewReady() {
        super.onViewReady()
        binding.loadView.start()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The request is issued before bindViews runs in onViewCreated. A response that arrives
        // first still reaches the lazy adapters, and their data shows once the RecyclerViews are
        // attached.
        presenter.getVipGoodsInfo()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
    }

    override fun getPresenterClass(): Class<VipBuyPresenter> = VipBuyPresenter::class.java

    /**
     * Logs the vip_suc custom event with the selected goods' month and the user's sex.
     */
    override fun hideLoading() {
        logCustomEventFrame(
            "vip_suc",
            -23502,
            10,
            1,
            JSONObjectBuilder.build()
                .apply {
                    put("month", selectedGoods?.duration_tip.firstNonEmpty(0).toString())
                    put("sex", if (UserSession.getSex() == 0) "2" else "1")
                }
                .create()
                .toString()
        )
    }

    override fun onLoadData() {
        super.onLoadData()
        binding.loadView.stop()
    }

    override fun getModelClass() = VipGoodsView::class.java

    /**
     * Applies one server response to the whole screen. The goods choice keeps the previous id if
     * it is still in the list, else takes default_goods_id, else the first item. For example, a
     * previous id 7 against a new list holding 3 and 5, with default 5, selects 5. A null or empty
     * goods list leaves the goods adapter and selectedGoods untouched.
     */
    @SuppressLint("SetTextI18n")
    private fun bindGoodsInfo(vipGoodsInfoBean: VipGoodsInfoBean) {
        vipGoodsInfoBean.goods?.let { list ->
            if (list.isNotEmpty()) {
                // Records whether the keep-previous branch ran, so the default rule below applies
                // only on first load or when the held id is not positive.
                var finalSelected = false
                selectedGoods?.let {
                    // Only a positive id counts as an earlier selection.
                    if (it.id!! > 0L) {
                        finalSelected = true
                        var finalSelectedGoods = list.find { it.id == selectedGoods?.id }
                        if (finalSelectedGoods == null)
                            finalSelectedGoods = list.find { it.id == vipGoodsInfoBean.default_goods_id }
                        finalSelectedGoods?.selected = true
                        // When neither the old id nor the default id matches, the first item
                        // becomes selectedGoods.
                        selectedGoods = finalSelectedGoods ?: list[0]
                    }
                }
                if (!finalSelected) {
                    // First load: the default goods, or the first item, is flagged selected so the
                    // adapter draws it highlighted.
                    val finalSelectedGoods = list.find { it.id == vipGoodsInfoBean.default_goods_id } ?: list[0]
                    finalSelectedGoods.selected = true
                    selectedGoods = finalSelectedGoods
                }
                // The adapter receives the server list itself, so convert reads the selected flags
                // set above.
                goodAdapter.setNewData(list)
            }
        }
        // A null or empty pay_methods list makes the adapter build defaults from InitConfig.
        payMethodAdapter.setPayMethods(vipGoodsInfoBean.pay_methods?.toMutableList())
        if (vipGoodsInfoBean.vip_privileges.isNullOrEmpty()) {
            binding.privilegesTv.visibility = View.GONE
        } else {
            binding.privilegesTv.visibility = View.VISIBLE
            privilegeAdapter.setNewData(vipGoodsInfoBean.vip_privileges)
        }
        binding.nickTv.text = UserSession.getNickName()
        // A missing end time falls back to 0, which is before any current time, so the not-yet-VIP
        // texts show. Otherwise the renew texts and the end date as yyyy-MM-dd appear.
        if (vipGoodsInfoBean.vip_end_time.firstNonEmpty(0L) < System.currentTimeMillis()) {
            binding.expirationDateTv.text = "尚未开通会员"
            binding.vipStatusIv.setImageResource(R.drawable.icon_no_vip)
            binding.payTv.text = "获取会员特权"
        } else {
            binding.vipStatusIv.setImageResource(R.drawable.icon_vip)
            binding.payTv.text = "续订会员特权"
            binding.expirationDateTv.text = "会员有效期至${DateUtils.formatTime(vipGoodsInfoBean.vip_end_time.firstNonEmpty(0L), "yyyy-MM-dd")}"
        }
        // The banner also comes from vip_privileges, one entry per privilege holding only its
        // banner_url. The loader and listener are set before setData and start.
        if ((vipGoodsInfoBean.vip_privileges?.size ?: 0) > 0) {
            binding.banner.visibility = View.VISIBLE
            binding.banner.setImageLoader(BannerImageLoader())
            binding.banner.setOnPageChangeListener(BannerPageListener())
            binding.banner.setData(vipGoodsInfoBean.vip_privileges?.map { model: VipPrivilegeBean ->
                BannerBean().also {
                    it.images = listOf(model.banner_url)
                }
            })
            binding.banner.start()
        } else {
            binding.banner.visibility = View.GONE
        }
    }

    /**
     * Binds before tracking so the page-show event carries the new selection.
     */
    override fun showVipGoods(vipGoodsInfoBean: VipGoodsInfoBean) {
        bindGoodsInfo(vipGoodsInfoBean)

        trackPageShow()
    }

    /**
     * Wires clicks, layout managers and spacing. Everything sits inside activity?.apply, so
     * nothing is wired while the fragment has no activity.
     */
    private fun bindViews() {
        activity?.apply {
            binding.btnBack.setOnClickListener {
                closeView()
            }
            // Sizes the placeholder view to the status bar height.
            binding.viewStatusBar.layoutParams.height = AppUtils.getStatusBarHeight(activity)
            // Must come before the layout managers and divider builders below, which read
            // mContext.
            mContext = this@apply
            binding.payTv.setOnClickListener {
                logClickEventFrameId(
                    -23501,
                    10,
                    JSONObjectBuilder.build()
                        .apply {
                            put("status", if (UserSession.isVipActive()) "vip" else "ordinary")
                            put("month", selectedGoods?.duration_tip.firstNonEmpty(0).toString())
                            put("sex", if (UserSession.getSex() == 0) "2" else "1")
                        }
                        .create()
                        .toString()
                )
                // payMethodType is whatever the payment adapter last bound as selected. Either
                // argument may be null if no data has been bound yet.
                presenter.buyVip(selectedGoods, payMethodAdapter.payMethodType)
            }
            val layoutManagerGood = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            binding.goodsRecycleView.layoutManager = layoutManagerGood
            binding.goodsRecycleView.adapter = goodAdapter
            // Moves the selected flag to the tapped position and stores that item in
            // selectedGoods. Both indexes start at -1 so refreshSelection skips any row that was
            // not found.
            goodAdapter.setOnItemClickListener { _, _, position ->
                if (!presenter.isCheckingOrder) {
                    var oldSelected = -1
                    var newSelected = -1
                    val list = goodAdapter.data
                    if (list.isNotEmpty()) {
                        list.forEachIndexed { index, item ->
                            if (item.selected) oldSelected = index
                            item.selected = position == index
                            if (position == index) {
                                selectedGoods = item
                                newSelected = index
                            }
                        }
                        // Full rebinds with no payload, so convert redraws the highlighted and
                        // plain backgrounds.
                        goodAdapter.refreshSelection(oldSelected, newSelected)
                    }
                }
            }

            binding.payMethodRv.adapter = payMethodAdapter
            val layoutManagerPayMethod = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            binding.payMethodRv.layoutManager = layoutManagerPayMethod
            // Adds 50.appInt() of empty space between payment items.
            val snapHelperPmt = DividerDecoration.builder(mContext).apply {
                asSpace()
                size(50.appInt())
            }.build()
            snapHelperPmt.addTo(binding.payMethodRv)
            // Unlike the goods list, this notifies with the NOTIFY_SELECT payload, so only the
            // checkbox and payMethodType update. Tapping the row that is already selected makes
            // old and new the same index; it is notified twice and stays selected.
            payMethodAdapter.setOnItemClickListener { _, _, position ->
                val list = payMethodAdapter.data
                if (list.isNotEmpty() && !presenter.isCheckingOrder) {
                    var oldSelected = -1
                    var newSelected = -1
                    list.forEachIndexed { index, item ->
                        if (item.selected) {
                            item.selected = false
                            oldSelected = index
                        }
                        if (position == index) {
                            item.selected = true
                            newSelected = index
                        }
                    }
                    if (oldSelected >= 0) payMethodAdapter.notifyItemChanged(oldSelected, PayMethodAdapter.NOTIFY_SELECT)
                    if (newSelected >= 0) payMethodAdapter.notifyItemChanged(newSelected, PayMethodAdapter.NOTIFY_SELECT)
                }
            }
            binding.privilegesRecycleView.adapter = privilegeAdapter
            val layoutManagerPrivilege = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            binding.privilegesRecycleView.layoutManager = layoutManagerPrivilege
            // Adds 15.appInt() of empty space between privilege rows.
            val snapHelper = DividerDecoration.builder(mContext).apply {
                asSpace()
                size(15.appInt())
            }.build()
            snapHelper.addTo(binding.privilegesRecycleView)
        }
    }

    /**
     * 购买VIP 商品适配器
     */
    class VipGoodAdapter(
            data: MutableList<VipGoodsBean>?,
            allowColumn: Boolean = false) : BaseQuickAdapter<VipGoodsBean, DefaultViewHolder>(R.layout.layout_item_vip_goods, data) {

        private val itemSpacing = 10.appInt()

        /**
         * After the base binding, forces every card to getItemWidth and pads the row. The first
         * item gets getFirstItemPadding on the left and itemSpacing on the right, the last gets
         * getLastItemPadding on the right, and the rest get itemSpacing on the right. With a
         * single item, only the first-item rule applies.
         */
        override fun onBindViewHolder(holder: DefaultViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)

            val contentCs = holder.getView<ConstraintLayout>(R.id.content_cs)
            val rootCs = holder.getView<ConstraintLayout>(R.id.root_cs)

            (contentCs.layoutParams as ConstraintLayout.LayoutParams).width = getItemWidth()

            if (position == 0) {
                rootCs.setPadding(getFirstItemPadding(), 0, itemSpacing, 0)
            } else if (position == data.size - 1) {
                rootCs.setPadding(0, 0, getLastItemPadding(), 0)
            } else rootCs.setPadding(0, 0, itemSpacing, 0)
        }

        /**
         * Either index may be -1, which skips it. Old and new may also be the same row.
         */
        fun refreshSelection(oldSelected: Int, newSelected: Int) {
            if (newSelected >= 0) notifyItemChanged(newSelected)
            if (oldSelected >= 0) notifyItemChanged(oldSelected)
        }

        /**
         * Right padding after the last card: 20.appInt() when there are more than three goods,
         * else 0.
         */
        fun getLastItemPadding(): Int {
            return if (data.size.firstNonEmpty(0) > 3) 20.appInt() else 0
        }

        fun getFirstItemPadding(): Int {
            return if (data.size.firstNonEmpty(0) > 3) {
                20.appInt()
            } else 20.appInt()

        }

        /**
         * With more than three goods, each card gets three tenths of the screen width minus
         * 50.appInt(). With three or fewer, each gets a third of the width minus 60.appInt().
         * Integer division truncates before the multiply: a remaining width of 1005 px gives
         * 1005/10*3 = 300, not 301.
         */
        fun getItemWidth(): Int {
            return if (data.size.firstNonEmpty(0) > 3) {
                (DensityUtils.getScreenWidth(mContext) - 50.appInt()) / 10 * 3
            } else {
                (DensityUtils.getScreenWidth(mContext) - 60.appInt()) / 3
            }
        }

        /**
         * Joins duration_tip and duration_unit, shows month_price and origin_price as given, hides
         * the discount tag when blank and chooses the border background from the selected flag.
         */
        @SuppressLint("SetTextI18n")
        override fun convert(helper: DefaultViewHolder, item: VipGoodsBean?) {
            item?.let {
                val durationTv = helper.getView<TextView>(R.id.duration_tv)
                val perPriceTv = helper.getView<TextView>(R.id.per_price_tv)
                val priceAmountTv = helper.getView<TextView>(R.id.price_amount_tv)
                val discountTv = helper.getView<TextView>(R.id.discount_tv)
                val contentCs = helper.getView<ConstraintLayout>(R.id.content_cs)
                durationTv.text = "${it.duration_tip.firstNonEmpty("")}${it.duration_unit.firstNonEmpty("")}"
                //设置价格
                perPriceTv.text = it.month_price.firstNonEmpty("")
                priceAmountTv.text = it.origin_price.firstNonEmpty("")
                if (it.discount_tag.isNullOrBlank()) {
                    discountTv.visibility = View.GONE
                } else {
                    discountTv.visibility = View.VISIBLE
                    discountTv.text = it.discount_tag.firstNonEmpty("")
                }
                if (it.selected) {
                    contentCs.setBackgroundResource(R.drawable.shape_fff4f6_border_fe4f70_2dp_r15)
                } else {
                    contentCs.setBackgroundResource(R.drawable.shape_ededed_border_2dp_r15)
                }
            }
        }
    }

    /**
     * 支付方式
     */
    class PayMethodAdapter(
            data: MutableList<PayMethodBean>,
            allowColumn: Boolean = false) : BaseQuickAdapter<PayMethodBean, DefaultViewHolder>(
            R.layout.item_vip_pay_method,
            data) {

        /**
         * Method type of the most recently bound selected row. It is set only in convert and
         * convertPayloads, so it stays unset until the selected row has been bound.
         */
        var payMethodType: String? = null
            private set

        /**
         * Server methods are used as given. Without any, wx is added when enabled and preselected;
         * alipay is added when enabled but preselected only if wx was not added. With both
         * disabled, the list is empty.
         */
        fun setPayMethods(payMethods: List<PayMethodBean>?) {
            val realMethods = mutableListOf<PayMethodBean>()
            if (payMethods == null || payMethods.isEmpty()) {
                if (InitConfig.isWxPayEnabled()) {
                    realMethods.add(PayMethodBean("wx",
                            "http://img.cdn.example/917b687916e321601b1c2ad06f2951bb.png",
                            "微信支付", "", true))
                }
                if (InitConfig.isAlipayEnabled()) {
                    realMethods.add(PayMethodBean("alipay",
                            "http://img.cdn.example/43e315146bc9f5ff7498dd272b94e471.png",
                            "支付宝支付", "", realMethods.isEmpty()))
                }
            } else {
                realMethods.addAll(payMethods)
            }
            setNewData(realMethods)
        }

        /**
         * Handles the partial rebinds from the payment click handler. For NOTIFY_SELECT it syncs
         * the checkbox with selected and, on the selected row, stores its method_type.
         */
        override fun convertPayloads(helper: DefaultViewHolder, item: PayMethodBean?, payloads: MutableList<Any>) {
            super.convertPayloads(helper, item, payloads)
            payloads.forEach { payload ->
                when (payload) {
                    NOTIFY_SELECT -> {
                        item?.let {
                            val cb = helper.getView<CheckBox>(R.id.pay_method_cb)
                            if (it.selected) {
                                cb.isChecked = true
                                payMethodType = it.method_type
                            } else {
                                cb.isChecked = false
                            }
                        }
                    }
                }
            }
        }

        /**
         * Full bind: sets the title and checkbox and, for the selected row, payMethodType.
         */
        override fun convert(helper: DefaultViewHolder, item: PayMethodBean?) {
            item?.let {
                val titleTv = helper.getView<TextView>(R.id.pay_method_txt)
                val selectCb = helper.getView<CheckBox>(R.id.pay_method_cb)
                titleTv.text = it.method_title
                if (it.selected) {
                    selectCb.isChecked = true
                    payMethodType = it.method_type
                } else {
                    selectCb.isChecked = false
                }
            }
        }

        companion object {
            const val NOTIFY_SELECT = "NOTIFY_SELECT"
        }
    }

    /**
     * Lists privilege rows, each with a name, description tip and icon.
     */
    class VipPrivilegeAdapter(data: MutableList<VipPrivilegeBean>?) : BaseQuickAdapter<VipPrivilegeBean, DefaultViewHolder>(
            R.layout.layout_item_vip_privilege,
            data) {

        override fun convert(helper: DefaultViewHolder, item: VipPrivilegeBean?) {
            item?.let {
                // Only the last row gets 80.appInt() of bottom padding. Other rows are reset to 0
                // because a recycled holder may still carry the last row's padding.
                if (helper.adapterPosition + 1 == data.size) {
                    helper.itemView.setPadding(0, 0, 0, 80.appInt())
                } else {
                    helper.itemView.setPadding(0, 0, 0, 0)
                }
                helper.setText(R.id.name_tv, it.name)
                        .setText(R.id.desc_tv, it.desc_tip)
                helper.getView<NetImageView>(R.id.icon_iv).loadDefault(it.icon_url)
            }
        }
    }

    /**
     * Passed to the banner's setOnPageChangeListener; every callback is empty.
     */
    private class BannerPageListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {

        }
    }

    /**
     * Creates a NetImageView for each banner page and loads that page's path into it.
     */
    private class BannerImageLoader : ImageLoader<NetImageView> {
        override fun createView(context: Context): NetImageView {
            return NetImageView(context)
        }

        override fun load(context: Context, path: String, tag: Boolean, loadView: NetImageView) {
            loadView.loadImage(path, 0)
        }
    }
}
