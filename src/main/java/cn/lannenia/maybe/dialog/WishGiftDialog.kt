/*
 * Shows a bottom dialog where the user picks one gift from a paged grid and a quantity from a
 * horizontal count list, then passes both to a callback. showWishGifts shows the dialog, stores
 * the callback, builds the gift pager (8 gifts per page, 4 columns) and the count list, and wires
 * the confirm button. The chosen gift lives in selectedGift. SelectionHolder remembers which page
 * adapter shows the highlight, so picking a gift on another page clears the old one. selectedCount
 * is shared by the count list and the custom-count entry, and dismiss clears the gift choice and
 * the custom entry.
 */
package cn.lannenia.maybe.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.util2.JSONObjectBuilder
import app.ui.indicator.IndicatorHelper
import app.util2.DensityUtils
import app.ui.binding.DialogWishGiftBinding
import app.dialog.BaseWindowDialog
import app.dialog.GiftCountDialog
import app.util4.firstNonEmpty
import app.util4.dp2px
import app.util4.logClickEventPageId
import app.util4.showMessageToast
import app.anim.EmptyErrorView
import cn.lannenia.favo.R
import cn.lannenia.maybe.dialog.GiftSendDialog.GiftAdapter
import cn.lannenia.maybe.my.model.bean.WishGiftListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.work.bean.keep.GiftBean

@SuppressLint("NotifyDataSetChanged")
class WishGiftDialog(context: AppCompatActivity) : BaseWindowDialog(context, R.style.dialog_bottom_anim) {

    /**
     * Replaced on each showWishGifts call and invoked only from the confirm button.
     */
    private var onSelectListener: ((GiftBean?, Int) -> Unit)? = null
    private var selectedGift: GiftBean? = null // 当前选中的礼物项
    private val binding: DialogWishGiftBinding by lazy {
        DialogWishGiftBinding.inflate(layoutInflater)
    }
    /**
     * Starts at 1, is overwritten by setupCountList when a count list arrives, and is capped at
     * 9999 when typed in.
     */
    private var selectedCount = 1 // 当前选中的礼物数量
    // 一页的个数
    private val spanCount = 8

    /**
     * selectedIndex here holds a count value, not a list position, because bindCount compares it
     * with each item's value.
     */
    private val countAdapter by lazy {
        GiftCountAdapter(
            mutableListOf(),
            1
        )
    }

    /**
     * A new holder is made on dismiss, which drops the reference to the previously highlighted
     * page adapter.
     */
    private var selection = SelectionHolder()

    init {
        setGravity(Gravity.BOTTOM)
        setSize(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * selectedCount and the count highlight are not reset here; setupCountList sets them again on
     * the next show if a non-empty count list is given.
     */
    override fun dismiss() {
        super.dismiss()
        binding.tvElse.isSelected = false
        binding.tvElse.text = "其他"
        selectedGift = null
        selection = SelectionHolder()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bindListeners()
    }

    private fun bindListeners() {
        binding.closeIv.setOnClickListener { dismiss() }
        // Opens the count entry dialog, prefilled only when the current text is all digits, so the
        // default label gives an empty field.
        binding.tvElse.setOnClickListener {
            val text = binding.tvElse.text.toString()
            if (TextUtils.isEmpty(text)) return@setOnClickListener
            GiftCountDialog(mContext).showWithText(
                if (!text.matches(Regex("[0-9]+"))) "" else text,
                object : GiftCountDialog.GiftCountListener {
                    override fun onCountConfirmed(giftCount: Int) {
                        // Entries above 9999 are clamped, e.g. 12000 becomes 9999 both in the
                        // label and in selectedCount.
                        selectedCount = if (giftCount > 9999) {
                            binding.tvElse.text = "9999"
                            9999
                        } else {
                            binding.tvElse.text = "$giftCount"
                            giftCount
                        }
                        binding.tvElse.isSelected = true
                        // Because the adapter matches by value, typing a count that is also a
                        // preset (e.g. 10 when 10 is listed) highlights that preset too.
                        countAdapter.setSelectedIndex(selectedCount)
                        countAdapter.notifyDataSetChanged()
                    }
                }
            )
        }
    }

    /**
     * Ceiling division by spanCount. For example, 17 gifts gives 2 full pages plus a remainder of
     * 1, so 3 pages, and 0 gifts gives 0 pages.
     */
    private fun pageCount(countLimit: Int): Int {
        val size = countLimit / spanCount
        val mod = countLimit % spanCount
        return if (mod == 0) size else size + 1
    }

    fun showWishGifts(
        wishGiftList: WishGiftListBean,
        onSelect: (GiftBean?, Int) -> Unit
    ) {
        show()
        onSelectListener = onSelect
        // 设置礼物列表
        wishGiftList.gift_list?.let { setupPager(it) }
        // 设置数量
        if (!wishGiftList.gift_num_list.isNullOrEmpty()) {
            // Falls back to index 0 when the default index is absent.
            val defaultGiftIndex = wishGiftList.default_gift_num_index.firstNonEmpty(0)
            setupCountList(wishGiftList.gift_num_list, defaultGiftIndex)
        }
        binding.confirmTv.setOnClickListener {
            // Only a gift with a positive id can be confirmed. The callback runs before dismiss,
            // because dismiss sets selectedGift to null.
            if (selectedGift?.id.firstNonEmpty(0L) > 0) {
                val args = JSONObjectBuilder.build()
                args.put("gift_name", selectedGift?.name.firstNonEmpty(""))
                logClickEventPageId(
                    -2994,
                    5,
                    args.create().toString()
                )

                onSelectListener?.invoke(selectedGift, selectedCount)
                dismiss()
            } else {
                showMessageToast("请先选择礼物")
            }
        }
    }

    private fun setupCountList(giftNumList: List<Int>, secondGiftIndex: Int) {
        binding.rvCount.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)

        //控制item间距
        val itemMargin =
            if (giftNumList.size >= 4) {
                (DensityUtils.getScreenWidth(mContext) - 285.dp2px()) / 4
            } else {
                (DensityUtils.getScreenWidth(mContext) - 85.dp2px() - giftNumList.size * 50.dp2px()) / giftNumList.size
            }
        // itemMargin spreads the spare screen width. With 4 or more counts it is (width − 285dp) /
        // 4. With fewer, it is (width − 85dp − 50dp per item) / count, so 2 counts on a 360dp
        // screen give (360 − 85 − 100) / 2 = 87dp after integer division. The list's end margin
        // gets half of that.
        val layoutParams = binding.rvCount.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.marginEnd = itemMargin / 2

        //设置数据并监听
        countAdapter.setGap(itemMargin)
        binding.rvCount.adapter = countAdapter
        // An index of 0 or one past the end of the list both fall back to the first entry.
        // Indexing [0] is safe because showWishGifts only calls this with a non-empty list.
        if (secondGiftIndex > 0 && giftNumList.size > secondGiftIndex) {
            selectedCount = giftNumList[secondGiftIndex]
            countAdapter.setSelectedIndex(giftNumList[secondGiftIndex])
        } else {
            selectedCount = giftNumList[0]
            countAdapter.setSelectedIndex(giftNumList[0])
        }
        countAdapter.setNewData(giftNumList)
        // Tapping a preset clears the custom label's selected state but keeps its text.
        countAdapter.setOnItemClickListener { adapter, _, position ->
            selectedCount = adapter.getItem(position) as Int
            countAdapter.setSelectedIndex(selectedCount)
            adapter.notifyDataSetChanged()
            binding.tvElse.isSelected = false
        }
    }

    /**
     * The dot indicator is bound only when there is more than one page and is hidden otherwise.
     */
    private fun setupPager(giftList: List<GiftBean>) {
        val pageCount = pageCount(giftList.size)
        if (pageCount > 1) {
            IndicatorHelper.bindCircleIndicator(
                mContext,
                binding.indicator,
                binding.viewPager,
                pageCount,
                R.color.color_333333,
                R.color.color_d8d8d8
            )
            binding.indicator.visibility = View.VISIBLE
        } else {
            binding.indicator.visibility = View.GONE
        }
        // A fresh adapter per call means pages are rebuilt from the new list instead of the old
        // cache.
        val adapter = GiftPagerAdapter(giftList)
        binding.viewPager.adapter = adapter
    }

    /**
     * 礼物列表
     */
    inner class GiftPagerAdapter(private val gifts: List<GiftBean>) : PagerAdapter(),
        BaseQuickAdapter.OnItemClickListener {

        /**
         * Holds each built page view by position, so a page reused after destroyItem keeps its
         * RecyclerView and adapter.
         */
        private val viewCache = SparseArray<View>()

        override fun getCount(): Int {
            return pageCount(gifts.size)
        }

        /**
         * Re-tapping the gift that is already selected (same instance) does nothing. Otherwise the
         * selection moves to the tapped page's adapter.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            adapter.getItem(position)?.let { item ->
                val giftBean = item as? GiftBean ?: return

                // 检测点选
                if (selection.isSelected(giftBean)) return
                selection.select(giftBean, adapter as GiftAdapter)
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var pagerView = viewCache.get(position)
            if (pagerView == null) {
                // Slice for this page. For example, with 17 gifts, page 2 starts at 16 and end is
                // clamped to 17.
                val start = position * spanCount
                val end = if (start + spanCount > gifts.size) {
                    gifts.size
                } else {
                    start + spanCount
                }
                val pageGifts = gifts.subList(start, end)
                // A page whose gifts all have ids of 0 or below is shown as empty, with the "暂无礼物"
                // placeholder.
                val pageList = if (pageGifts.none { it.id > 0 }) {
                    ArrayList<GiftBean>()
                } else {
                    pageGifts
                }

                pagerView = LayoutInflater.from(container.context)
                    .inflate(R.layout.layout_gift_list, container, false)
                pagerView.findViewById<RecyclerView>(R.id.recyclerview).apply {
                    layoutManager = GridLayoutManager(container.context, 4)
                    // Pages built after a choice receive the current selectedGift, so they open
                    // with the same highlight.
                    val giftAdapter = GiftAdapter(pageList, selectedGift, true)
                    if (pageList.isEmpty()) {
                        val emptyView = EmptyErrorView(container.context, "暂无礼物", R.drawable.default_img_no_people)
                        emptyView.show()
                        giftAdapter.emptyView = emptyView.view
                    }
                    adapter = giftAdapter
                    giftAdapter.setOnItemClickListener(this@GiftPagerAdapter)
                }
                viewCache.put(position, pagerView)
            }
            // The cached view is added again here because destroyItem only detaches it from the
            // container.
            container.addView(pagerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return pagerView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // instantiateItem returns the page view itself, so identity is enough to match.
            return view === obj
        }
    }

    inner class SelectionHolder {
        private var selectedAdapter: GiftAdapter? = null

        fun isSelected(bean: GiftBean): Boolean {
            // Identity comparison, so an equal but distinct GiftBean counts as not selected.
            return selectedGift === bean
        }

        fun select(bean: GiftBean, newSelectedAdapter: GiftAdapter?) {
            selectedGift = bean
            // The old adapter is cleared before the new one is set. When both are the same page,
            // it ends up highlighting the new gift.
            selectedAdapter?.setSelectedGift(null)
            selectedAdapter?.notifyDataSetChanged()

            selectedAdapter = newSelectedAdapter
            newSelectedAdapter?.setSelectedGift(selectedGift)
            newSelectedAdapter?.notifyDataSetChanged()
        }
    }


    inner class GiftCountAdapter(
        data: MutableList<Int>,
        private var selectedIndex: Int
    ) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_wish_gift_count, data) {

        private var gap = 0
        /**
         * Payload marker. A partial bind carrying this tag only clears the count's selected state.
         */
        private val notifySelectTag = "NOTIFY_SELECT"

        fun setGap(gap: Int) {
            this.gap = gap
        }

        fun setSelectedIndex(selectedIndex: Int) {
            this.selectedIndex = selectedIndex
        }

        override fun convert(helper: BaseViewHolder, item: Int) {
            bindCount(helper, item)
        }

        override fun convertPayloads(helper: BaseViewHolder, item: Int, payloads: MutableList<Any>) {
            convertSelectPayload(helper, item, payloads)
        }

        /**
         * Every count gets right padding equal to the gap, except the last, which gets half. That
         * half plus the list's end margin of half a gap keeps the right edge even.
         */
        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (position + 1 == data.size) {
                holder.itemView.setPadding(0, 0, gap / 2, 0)
            } else {
                holder.itemView.setPadding(0, 0, gap, 0)
            }
        }

        private fun convertSelectPayload(helper: BaseViewHolder, item: Int, payloads: MutableList<Any>) {
            super.convertPayloads(helper, item, payloads)
            payloads.forEach {
                if (it is String && it == notifySelectTag) {
                    val textView = helper.getView<TextView>(R.id.tv_count)
                    textView.isSelected = false
                }
            }
        }

        /**
         * The parameter named position is actually the count value shown, which is also what is
         * compared with selectedIndex.
         */
        private fun bindCount(helper: BaseViewHolder, position: Int) {
            val textView = helper.getView<TextView>(R.id.tv_count)
            textView.text = "$position"
            textView.isSelected = selectedIndex == position
        }
    }
}
