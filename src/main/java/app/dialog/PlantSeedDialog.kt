/*
 * Bottom dialog that lets the user pick a seed from tabbed, paged grids and plant it on a plot of
 * land. showSeed fills the coin count, clears the shared selection and builds the tabs. Each tab
 * page holds an inner ViewPager whose PropPagerAdapter splits that tab's seeds into pages of 8,
 * shown in a 4-column SeedAdapter grid. Taps go through the one Selector, which writes the
 * companion selectedSeed and moves the highlight from the previously used SeedAdapter to the
 * tapped one. The send button reads selectedSeed, calls FarmlandApi.gatherFruit, and on success
 * passes the returned farmland info to the caller and dismisses.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import app.ads.api.StatusView
import app.anim.EmptyErrorView
import app.bundle.BundleFactory
import app.legal.ApiEndpoints
import app.net.error.ApiException
import app.net.observer.DefaultObserver
import app.router.AppRouter
import app.router.SchemeRouter
import app.ui.binding.DialogGameSeedBinding
import app.ui.indicator.IndicatorHelper
import app.util2.DensityUtils
import app.util4.showMessageToast

import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import farmland.api.FarmlandApi
import farmland.bean.FarmlandBean
import farmland.bean.LandGatherBean
import farmland.bean.PlantSeedBean
import farmland.bean.GameSeedBean as PropItem
import farmland.bean.GameSeedTabBean as PropTab

import net.lucode.hackware.magicindicator.MagicIndicator

class PlantSeedDialog(activity: Activity) : BaseWindowDialog(activity) {

    companion object {
        /**
         * Shared by every dialog instance and cleared each time new seed data is shown, and is
         * passed to each new SeedAdapter to draw its highlight.
         */
        var selectedSeed: PropItem? = null
    }


    /**
     * Index of the last selected outer tab, updated by the page listener and reapplied when tabs
     * are built, so a later showSeed on the same dialog reopens that tab.
     */
    private var currentPage = 0
    /**
     * Inflated eagerly at construction; onCreate attaches its root.
     */
    private val binding = DialogGameSeedBinding.inflate(layoutInflater)
    private val viewModel: FarmlandApi by lazy { FarmlandApi(activity) }
    /**
     * One Selector per dialog, shared by every PropPagerAdapter, so only one grid holds the
     * highlight at a time.
     */
    private val seedSelector = Selector()

    init {
        // Anchors the window to the bottom of the screen.
        setGravity(android.view.Gravity.BOTTOM)
        // Full width, height fitting the content.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    // Each page holds up to 8 items
    private fun calcPageCount(totalCount: Int): Int = totalCount / 8 + if (totalCount % 8 != 0) 1 else 0

    fun showSeed(
        landId: Long,
        landBean: FarmlandBean,
        seedBean: PlantSeedBean,
        onSelected: ((FarmlandBean?) -> Unit)?
    ) {
        // Showing first runs onCreate, so the content view is set before the tabs and listeners
        // are bound.
        super.show()
        binding.tvGrapeCount.text = "${seedBean.grape_coins}"
        // Clears any selection left over from an earlier call, since the companion value outlives
        // each dialog.
        selectedSeed = null
        setupTabs(seedBean.user_prop_list, landId)

        binding.llCharge.setOnClickListener {
            // The scheme is tried first; only when it is not handled does the web page route open.
            if (!SchemeRouter.handleScheme(seedBean.scheme)) {
                AppRouter.navigateRoute(
                    "/web/activity",
                    BundleFactory.createBundle(ApiEndpoints.WebPages.h5HostUrl)
                )
            }
        }

        binding.tvSend.setOnClickListener {
            // The shared value is copied to a local so the null check smart-casts, and the
            // observer uses the seed as it was at tap time.
            val selectedSeed = selectedSeed
            // No selection, or a placeholder item with prop_config_id 0, stops here with a toast.
            if (selectedSeed == null || selectedSeed.prop_config_id <= 0) {
                showMessageToast("请先选择种子")
                return@setOnClickListener
            }

            viewModel.gatherFruit(
                selectedSeed.package_data_id,
                landBean.farmland_id,
                landBean.farmland_config_id,
                landId,
                object : DefaultObserver<LandGatherBean>() {
                    override fun onNext(data: LandGatherBean?) {
                        // The warning about the crop being stolen is skipped for love seeds.
                        if (!selectedSeed.isLoveSeed()) {
                            showMessageToast("请在成熟后尽快摘取，否则会被全部偷完哦")
                        }
                        // The caller receives null when the response or its farmland_info is null.
                        onSelected?.invoke(data?.farmland_info)
                        dismiss()
                    }

                    override fun onError(error: ApiException?) {
                        super.onError(error)
                        // Falls back to the generic server error string when the exception or its
                        // message is null.
                        val message = error?.message ?: mContext.getString(R.string.server_error)
                        showMessageToast(message)
                    }
                })
        }
    }

    private fun setupTabs(tabs: List<PropTab>?, landId: Long) {
        // A null or empty tab list leaves the indicator and pager unbound.
        if (tabs.isNullOrEmpty()) {
            return
        }

        val tabTitles = ArrayList<String>()
        for (tab in tabs) {
            // Null tab names become empty titles, so the titles stay aligned with the tab indices.
            tabTitles.add(tab.prop_type_name ?: "")
        }
        IndicatorHelper.bindTitleIndicator(
            mContext,
            binding.indicatorTab,
            binding.viewPager,
            tabTitles,
            false,
            R.color.color_333333,
            DensityUtils.dp(mContext, 4f),
            R.color.color_999999,
            R.color.color_393939,
            DensityUtils.dp(mContext, 15f),
            DensityUtils.dp(mContext, 18f),
            Typeface.DEFAULT_BOLD
        )

        binding.viewPager.adapter = TabPagerAdapter(binding, tabs, landId)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // On the first call currentPage is 0, so the first tab opens.
        binding.viewPager.currentItem = currentPage
    }


    /**
     * One outer page per tab; each page holds its own inner ViewPager of seed pages and its own
     * dot indicator.
     */
    inner class TabPagerAdapter(
        private val binding: DialogGameSeedBinding,
        tabs: List<PropTab>,
        private val landId: Long
    ) : PagerAdapter(), BaseQuickAdapter.OnItemClickListener {

        private val viewSparseArray = SparseArray<View>()
        private val tabs = tabs
        private var currentView: View? = null

        override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
            super.setPrimaryItem(container, position, obj)
            currentView = obj as View?
        }

        override fun getCount() = tabs.size

        override fun isViewFromObject(view: View, any: Any) = view === any

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var view = viewSparseArray[position]
            if (view == null) {
                view = LayoutInflater.from(container.context)
                    .inflate(R.layout.layout_gift_tab, container, false)
                bindTab(view, position)
            }
            // -1 is MATCH_PARENT, so the page fills the container in both directions.
            container.addView(view, -1, -1)
            return view
        }

        private fun bindTab(view: View, position: Int) {
            val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
            val magicIndicator = view.findViewById<MagicIndicator>(R.id.indicator)

            // An empty tab still gets one placeholder item so a page is shown
            var giftList = tabs[position].prop_list
            if (giftList.isNullOrEmpty()) {
                giftList = ArrayList()
                // The placeholder has prop_config_id 0, so PropPagerAdapter treats its page as
                // empty and shows the empty view.
                giftList.add(PropItem("", "", "", 0, 0, 0))
            }

            // For example, 17 seeds give 17 / 8 = 2 plus 1 for the remainder, so 3 pages with
            // dots; 8 seeds give exactly 1 page, and the dots are hidden.
            val pageCount: Int = calcPageCount(giftList.size)
            if (pageCount > 1) {
                IndicatorHelper.bindCircleIndicator(
                    view.context,
                    magicIndicator,
                    viewPager,
                    pageCount,
                    R.color.color_333333,
                    R.color.color_d8d8d8
                )
                magicIndicator.visibility = View.VISIBLE
            } else {
                magicIndicator.visibility = View.GONE
            }

            viewPager.adapter = PropPagerAdapter(binding, giftList, landId)
        }

        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        }

    }


    /**
     * Splits one tab's seed list into pages of up to 8 seeds, each drawn by its own SeedAdapter.
     */
    inner class PropPagerAdapter(
        binding: DialogGameSeedBinding,
        private val seedList: ArrayList<PropItem>,
        landId: Long
    ) : PagerAdapter(), BaseQuickAdapter.OnItemClickListener {
        private val viewSparseArray = SparseArray<View>()
        private val selector = seedSelector

        override fun isViewFromObject(view: View, any: Any) = view === any

        /**
         * Uses the same formula as bindTab, so the page count matches the number of indicator
         * dots.
         */
        override fun getCount() = calcPageCount(seedList.size)

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            var view = viewSparseArray[position]
            if (view == null) {
                // For example, page 2 of 17 seeds gives fromIndex 16 and toIndex 24, clipped to
                // 17, so that page holds one seed.
                val fromIndex = position * 8
                val toIndex = fromIndex + 8
                // subList returns a view backed by seedList for that index range.
                var data = seedList.subList(
                    fromIndex,
                    if (toIndex > seedList.size) seedList.size else toIndex
                )
                var isEmptyList = true
                // A page counts as non-empty once any of its items has a positive prop_config_id.
                for (bean in data) {
                    if (bean.prop_config_id > 0) {
                        isEmptyList = false
                        break
                    }
                }

                // A page holding only placeholders shows the empty view instead
                if (isEmptyList) {
                    data = ArrayList()
                }

                view = LayoutInflater.from(container.context)
                    .inflate(R.layout.layout_gift_list, container, false)
                val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview)
                recyclerView.layoutManager = GridLayoutManager(container.context, 4)

                // The highlight starts from the companion selectedSeed as it stands when this page
                // is first built.
                val mAdapter = SeedAdapter(data, selectedSeed)
                if (data.isEmpty()) {
                    val emptyView: StatusView = EmptyErrorView(container.context, "暂无数据", R.drawable.default_img_no_people)
                    emptyView.show()
                    mAdapter.setEmptyView(emptyView.view)
                }
                recyclerView.adapter = mAdapter
                mAdapter.setOnItemClickListener(this)
                // Cached by position, so a revisited page reuses the same view and adapter.
                viewSparseArray.put(position, view)
            }

            container.addView(view, -1, -1)
            return view
        }

        /**
         * A tap on the seed that is already selected is ignored; any other seed moves the
         * selection and the highlight to this page's adapter.
         */
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val item = adapter.getItem(position)
            if (item is PropItem) {
                if (selector.isSelected(item)) {
                    return
                }
                // The cast holds because each page registers this listener only on its own
                // SeedAdapter.
                selector.select(item, adapter as SeedAdapter)
            }
        }

    }


    inner class Selector {
        /**
         * The adapter that currently shows the highlight, or null before the first pick.
         */
        private var adapter: SeedAdapter? = null

        fun isSelected(seed: PropItem): Boolean {
            return selectedSeed === seed
        }

        @SuppressLint("NotifyDataSetChanged")
        fun select(prevSelected: PropItem?, newAdapter: SeedAdapter?) {
            // prevSelected holds the newly tapped item here; it becomes the shared selection read
            // by the send button.
            selectedSeed = prevSelected

            val previousAdapter = adapter
            // The old adapter is cleared and redrawn before the new one is set, so the highlight
            // never stays on two pages.
            if (previousAdapter != null) previousAdapter.setSelectedSeed(null)
            previousAdapter?.notifyDataSetChanged()

            this.adapter = newAdapter
            newAdapter?.setSelectedSeed(selectedSeed)
            newAdapter?.notifyDataSetChanged()
        }


    }


    inner class SeedAdapter(data: List<PropItem>, selected: PropItem?) :
        BaseQuickAdapter<PropItem, com.chad.library.adapter.base.BaseViewHolder>(
            R.layout.item_gift,
            data
        ) {

        /**
         * Per-adapter copy of the highlighted seed, compared by reference in convert.
         */
        private var selectedSeed: PropItem? = selected

        fun setSelectedSeed(prevSelected: PropItem?) {
            this.selectedSeed = prevSelected
        }

        override fun convert(
            helper: com.chad.library.adapter.base.BaseViewHolder,
            bean: PropItem
        ) {
            val csRoot = helper.getView<ConstraintLayout>(R.id.cs_root)
            // Placeholder items with prop_config_id of 0 or less become INVISIBLE, so they still
            // keep their grid slot.
            if (bean.prop_config_id > 0) {
                csRoot.visibility = View.VISIBLE
                val ivImage = helper.getView<NetImageView>(R.id.iv_image)
                val tvTitle = helper.getView<TextView>(R.id.tv_title)
                val tvPrice = helper.getView<TextView>(R.id.tv_price)
                val tvCount = helper.getView<TextView>(R.id.tv_count)
                tvTitle.text = bean.prop_name
                tvPrice.text = bean.prop_desc
                // The count is shown only when positive.
                if (bean.prop_count > 0) {
                    tvCount.visibility = View.VISIBLE
                    tvCount.text = bean.prop_count.toString()
                } else {
                    tvCount.visibility = View.GONE
                }
                ivImage.loadImage(bean.icon_url, R.drawable.img_loading_placeholder)
                // Compared by reference, so only the exact selected object is highlighted, not an
                // equal-looking copy.
                csRoot.setBackgroundResource(if (selectedSeed === bean) R.drawable.shape_empty_feb800_r4_s2 else R.drawable.trans)
            } else {
                csRoot.visibility = View.INVISIBLE
            }
        }
    }
}
