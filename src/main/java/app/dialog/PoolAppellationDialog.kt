/*
 * Bottom-sheet dialog for picking one appellation from a pool's low list and, when present, its
 * high list, shown as up to two ViewPager tabs of three-column grids. showAppellations is the
 * entry point: it decides the tabs, shows the dialog, clears every item's selection, then binds
 * the indicator, the pager and the confirm button. AppellationPagerAdapter builds and caches one
 * page and one AppellationAdapter per tab, selects each list's first item and keeps one selection
 * per list on click. On confirm, the current tab's selected item is logged and handed to the
 * caller's callback before the dialog dismisses.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.core.time.DateUtils
import app.ui.binding.DialogPoolAppellationBinding
import app.ui.indicator.IndicatorHelper
import app.util2.JsonBuilder
import app.util4.dp2px
import app.util4.logClickEventPage
import app.util4.logViewEventPage
import cn.lannenia.favo.R
import cn.lannenia.maybe.pool.bean.PoolAppellation
import cn.lannenia.maybe.pool.bean.PoolDataBean
import cn.lannenia.maybe.pool.bean.PoolMember
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fondesa.recyclerviewdivider.DividerDecoration

class PoolAppellationDialog(context: Context) : BaseWindowDialog(context, R.style.dialog_bottom_anim), View.OnClickListener {

    /**
     * Assigned only in onCreate, which Dialog.show() runs on first display; showAppellations
     * therefore touches binding only after super.show().
     */
    private lateinit var binding: DialogPoolAppellationBinding
    private var poolData: PoolDataBean? = null
    private var poolMember: PoolMember? = null
    /**
     * Tab labels whose index matches the pager position; the confirm click reads them back for the
     * logged tab field.
     */
    private val titles = ArrayList<String>()
    private var pagerAdapter: AppellationPagerAdapter? = null

    init {
        setGravity(Gravity.BOTTOM)
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogPoolAppellationBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Tabs depend on the lists. An empty or null low list returns before showing anything, even
     * when high is filled. A filled low list with an empty high list gives one tab. Two filled
     * lists give two tabs.
     */
    fun showAppellations(poolData: PoolDataBean, poolMember: PoolMember, setCallback: (PoolAppellation) -> Unit) {
        when {
            poolData.low_appellations.isNullOrEmpty() || poolData.high_appellations.isNullOrEmpty() -> {
                if (poolData.low_appellations.isNullOrEmpty()) return
                titles.add("普通称号")
            }
            else -> {
                titles.add("普通称号")
                titles.add("高级称号")
            }
        }
        super.show()
        this.poolMember = poolMember
        this.poolData = poolData
        // Clearing every flag here lets the adapter's init select only the first entry. A list of
        // three therefore starts as true, false, false, whatever state the beans carried before.
        poolData.low_appellations.forEach {
            it.isSelected = false
        }
        poolData.high_appellations?.forEach {
            it.isSelected = false
        }
        IndicatorHelper.bindTitleIndicator(mContext, binding.indicator, binding.viewPager, titles, false,
            R.color.color_333333, 5.dp2px(), R.color.color_666666, R.color.color_333333,
            15.dp2px(), 20.dp2px(), Typeface.DEFAULT_BOLD)
        pagerAdapter = AppellationPagerAdapter(poolData.low_appellations, poolData.high_appellations)
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            @SuppressLint("SetTextI18n")
            override fun onPageSelected(position: Int) {
                // page 1 holds the high-level appellations, usable only while still valid
                if (position == 1) {
                    var remainTime = ""
                    // A null valid time counts as 0, which is below the current time, so it takes
                    // the disabled branch. A time at or after now keeps the button usable and
                    // shows the remaining time.
                    if ((this@PoolAppellationDialog.poolMember?.high_appellation_valid_time ?: 0L) >= System.currentTimeMillis()) {
                        if ((this@PoolAppellationDialog.poolMember?.high_appellation_valid_time ?: 0L) > 0L) {
                            val timeStr = DateUtils.formatTimeSince(this@PoolAppellationDialog.poolMember?.high_appellation_valid_time!!, 2)
                            // A blank formatted value falls back to a fixed less-than-an-hour
                            // message instead of an empty remainder.
                            remainTime = if (timeStr.isNullOrBlank()) {
                                "称号剩余时间不足1小时"
                            } else {
                                "称号剩余时间：$timeStr"
                            }
                        }
                        binding.tipTv.text = remainTime
                        binding.giveAppellationTv.isClickable = true
                        binding.tipTv.setTextColor(mContext.resources.getColor(R.color.color_999999))
                        binding.giveAppellationTv.setBackgroundResource(R.drawable.shape_gradient_button_r30)
                    } else {
                        // When the high appellations have expired, the pool's high tip shows in
                        // red, falling back to empty text, and the button stops taking clicks.
                        binding.tipTv.text = this@PoolAppellationDialog.poolData?.high_appellation_tip ?: ""
                        binding.tipTv.setTextColor(mContext.resources.getColor(R.color.color_ff3543))
                        binding.giveAppellationTv.isClickable = false
                        binding.giveAppellationTv.setBackgroundResource(R.drawable.shape_gradient_button_r30_a30)
                    }
                } else {
                    // The low tab always re-enables the button, because page 1 may have disabled
                    // it. Its tip falls back to a string resource when the pool gives none.
                    binding.giveAppellationTv.isClickable = true
                    binding.giveAppellationTv.setBackgroundResource(R.drawable.shape_gradient_button_r30)
                    val tip = this@PoolAppellationDialog.poolData?.low_appellation_tip ?: mContext.resources.getString(R.string.set_appellation_tip)
                    binding.tipTv.text = tip
                    binding.tipTv.setTextColor(mContext.resources.getColor(R.color.color_999999))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        logViewEventPage(-20061, 10)
        binding.giveAppellationTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With no selection on the current page the callback is skipped, but the dialog
                // still dismisses.
                pagerAdapter?.getSelectedAppellation(binding.viewPager.currentItem)?.let { appellation ->
                    val type = if (binding.viewPager.currentItem < titles.size) titles[binding.viewPager.currentItem] else ""
                    val builder = JsonBuilder.create()
                    builder.put("name", appellation.name)
                    builder.put("tab", type)
                    val json = builder.json.toString()
                    this@PoolAppellationDialog.logClickEventPage(-20061, 10, json)
                    setCallback.invoke(appellation)
                }
                dismiss()
            }
        })
    }

    override fun onClick(v: View) {

    }

    inner class AppellationPagerAdapter(private val appellations: List<PoolAppellation>?, private val highAppellations: List<PoolAppellation>?) : PagerAdapter(), BaseQuickAdapter.OnItemClickListener {

        /**
         * Both caches are keyed by page position. destroyItem only detaches a view, so a page that
         * is instantiated again reuses the same view and adapter and keeps its selection.
         */
        private var viewCache = SparseArray<View>()
        private val adapterCache = SparseArray<AppellationAdapter>()

        init {
            // Each list starts with its first entry selected, so confirming without a tap still
            // yields an appellation.
            appellations?.firstOrNull()?.isSelected = true
            highAppellations?.firstOrNull()?.isSelected = true
        }


        override fun getCount(): Int {
            return when {
                // Two filled lists give 2 pages, an empty low list gives 0, and a filled low list
                // with an empty high list gives 1. This matches the tab titles built in
                // showAppellations.
                !appellations.isNullOrEmpty() && !highAppellations.isNullOrEmpty() -> 2
                appellations.isNullOrEmpty() -> 0
                else -> 1
            }
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var view = viewCache[position]
            var adapter = adapterCache[position]
            // A view is inflated only on first use; later calls for the same position add the
            // cached view back.
            if (null == view) {
                val mInflater = LayoutInflater.from(container.context)
                view = mInflater.inflate(R.layout.layout_pool_apprllation_list, container, false)
                val recyclerview: RecyclerView = view.findViewById(R.id.recyclerview)
                recyclerview.layoutManager = GridLayoutManager(container.context, 3)
                if (null == adapter) {
                    val list = if (position == 0) appellations else highAppellations
                    adapter = AppellationAdapter(list
                            ?: ArrayList(), position == 1)
                    // The 15dp spacing is added only when a new adapter is built, so a recycler
                    // does not pile up decorations.
                    val builder = DividerDecoration.builder(mContext)
                    builder.asSpace()
                    builder.size(15.dp2px())
                    recyclerview.addItemDecoration(builder.build())
                }
                recyclerview.adapter = adapter
                // The pager adapter handles item clicks for both pages, using the clicked grid's
                // own adapter to update selection.
                adapter.onItemClickListener = this
                viewCache.put(position, view)
                adapterCache.put(position, adapter)
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        /**
         * Keeps a single selection by clearing the first selected item found and then selecting
         * the tapped one. With A selected, tapping B clears A and selects B. Tapping A clears it
         * and then sets it again, so it stays selected.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val bean = adapter.getItem(position) as? PoolAppellation
            adapter.data.apply findAppellation@{
                forEachIndexed { index, data ->
                    if (data !is PoolAppellation) return@forEachIndexed
                    if (data.isSelected == true) {
                        data.isSelected = false
                        // The payload sends the refresh to convertPayloads, which swaps only the
                        // background rather than rebinding the whole cell.
                        adapter.notifyItemChanged(index, "REFRESH_SELECT")
                        return@findAppellation
                    }
                }
            }
            bean?.apply {
                bean.isSelected = true
                adapter.notifyItemChanged(position, "REFRESH_SELECT")
            }
        }

        /**
         * Reads the cached adapter for that page and returns its first selected item; a position
         * at or past the cache size gives null.
         */
        fun getSelectedAppellation(position: Int): PoolAppellation? {
            return if (position < adapterCache.size()) adapterCache[position].data.first {
                it.isSelected == true
            } else null
        }
    }

    class AppellationAdapter(data: List<PoolAppellation>, private val highLevel: Boolean) : BaseQuickAdapter<PoolAppellation, BaseViewHolder>(R.layout.item_pool_appellation, data) {

        /**
         * The payload path changes only the background drawable and leaves the text as it is.
         */
        override fun convertPayloads(helper: BaseViewHolder, item: PoolAppellation?, payloads: MutableList<Any>) {
            super.convertPayloads(helper, item, payloads)
            payloads.forEach {
                if (it == "REFRESH_SELECT" && null != item) {
                    // High and low lists use separate drawables; return@forEach moves on to the
                    // next payload once the high background is set.
                    if (highLevel) {
                        helper.setBackgroundRes(R.id.appellation_tv, if (item.isSelected == true) R.drawable.shape_pool_high_appellation_selected else R.drawable.shape_pool_high_appellation_unselected)
                        return@forEach
                    }
                    helper.setBackgroundRes(R.id.appellation_tv, if (item.isSelected == true) R.drawable.shape_pool_low_appellation_selected else R.drawable.shape_pool_low_appellation_unselected)
                }
            }
        }

        /**
         * A full bind sets the name and the background for the current selection state, using the
         * same high and low drawables as the payload path.
         */
        override fun convert(helper: BaseViewHolder, bean: PoolAppellation) {
            bean.apply {
                helper.setText(R.id.appellation_tv, bean.name)
                if (highLevel) {
                    helper.setBackgroundRes(R.id.appellation_tv, if (bean.isSelected == true) R.drawable.shape_pool_high_appellation_selected else R.drawable.shape_pool_high_appellation_unselected)
                    return
                }
                helper.setBackgroundRes(R.id.appellation_tv, if (bean.isSelected == true) R.drawable.shape_pool_low_appellation_selected else R.drawable.shape_pool_low_appellation_unselected)
            }
        }
    }
}
