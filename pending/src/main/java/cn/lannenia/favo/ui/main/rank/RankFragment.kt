/*
 * Shows one ranking list in a three-column grid where the first entry spans two by two. The list
 * is weekly by default, or monthly or provincial depending on the "type" argument. Loading is
 * lazy: the first show of the page triggers a refresh. The loaded flag is cleared when the view is
 * destroyed, so a recreated view loads again. A region id shared through an activity-scoped view
 * model goes into each request, and a change of region reloads the list. Page type codes derived
 * from the argument tag the shown and hidden statistics events.
 */
package cn.lannenia.favo.ui.main.rank

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.RankBean
import cn.lannenia.favo.ui.main.SpannedGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import lib.media.image.ImageLoaderProvider
import lib.app.common.DisplayUtils
import lib.app.common.statistics.StatisticsReporterAlias
import lib.app.common.ui.list.BaseListFragment
import lib.app.common.image.ImageUrlUtils
import lib.app.client.ui.main.SpaceItemDecoration
import lib.app.client.ui.main.rank.RankListViewModel
import lib.app.client.ui.main.rank.RankRegionViewModel
import lib.app.client.util.DimenUtils
import lib.app.route.core.ChatArgsBuilder
import lib.app.route.core.Router

open class RankFragment : BaseListFragment<RankBean, DefaultViewHolder>() {
    /**
     * Looked up on every access; requireView throws if it is called when no view exists.
     */
    private val empty_view: View get() = requireView().findViewById(R.id.empty_view)

    private var loaded = false
    private var regionId = 0

    override fun getLayoutId(): Int = R.layout.fragment_rank

    override fun createAdapter(): BaseQuickAdapter<RankBean, DefaultViewHolder> = RankAdapter()

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // Integer division: at a density giving 9px for 3dp, each side gets 4px, so neighbouring
        // items end up 8px apart.
        val spaceValue = DimenUtils.dpToPx(3) / 2
        return SpaceItemDecoration(
            spaceValue,
            spaceValue,
            spaceValue,
            spaceValue
        )
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        val spanSizeFirst =
            SpannedGridLayoutManager.SpanSize(2, 2)
        val spanSizeOther =
            SpannedGridLayoutManager.SpanSize(1, 1)
        // The span sizes from the lookup assume three columns, which matches the screen-width
        // thirds the adapter uses for cover sizes.
        return SpannedGridLayoutManager(
            SpanSizeLookup(
                spanSizeFirst,
                spanSizeOther
            ), 3, 1f
        )
    }

    override fun hideEmptyView() {
        empty_view.visibility = View.GONE
    }

    override fun showEmptyView() {
        empty_view.visibility = View.VISIBLE
    }

    class RankAdapter : BaseQuickAdapter<RankBean, DefaultViewHolder>(
        R.layout.item_rank_day, null
    ) {
        override fun convert(helper: DefaultViewHolder, item: RankBean) {
            val cover = helper.getView<NetImageView>(R.id.cover)
            val windowWidth = DisplayUtils.getScreenWidth(mContext) / 3
            val position = helper.adapterPosition
            // For example, on a screen 1080px wide a normal cover is requested at 360px and the
            // first, double-size cover at 720px.
            val coverSize = if (position == 0) windowWidth * 2 else windowWidth
            ImageLoaderProvider.getInstance()
                .load(
                    mContext,
                    cover,
                    ImageUrlUtils.resizeUrl(item.avatar, coverSize)
                )
            val rank = helper.getView<TextView>(R.id.rank)
            // The top three positions use badge drawables with no text. Later positions show a
            // 1-based rank, so position 3 shows "4".
            when (position) {
                0 -> {
                    rank.text = ""
                    rank.setBackgroundResource(R.drawable.vd_rank_fisrt)
                }
                1 -> {
                    rank.text = ""
                    rank.setBackgroundResource(R.drawable.vd_rank_second)
                }
                2 -> {
                    rank.text = ""
                    rank.setBackgroundResource(R.drawable.vd_rank_third)
                }
                else -> {
                    rank.text = (position + 1).toString()
                    rank.setBackgroundResource(R.drawable.shape_rank_background)
                }
            }
            helper.setText(R.id.nickname, item.nick_name)
            val city = item.city
            // The city view is hidden when the city is null or empty, and shown otherwise.
            if (city.isNullOrEmpty()) {
                helper.setGone(R.id.city, false)
            } else {
                helper.setGone(R.id.city, true)
                helper.setText(R.id.city, item.city)
            }
        }
    }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun isLoaded(): Boolean = loaded

    fun getPageType(): Int {
        // A missing type maps to the same code as "WEEK", which matches the "WEEK" default used
        // when loading.
        return when (arguments?.getString("type")) {
            "MONTH" -> {
                -21
            }
            "PROVINCE" -> -22
            else -> {
                -20
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset so that the next onPageShown reloads data into the new view.
        loaded = false
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        val item = adapter.getItem(position) as? RankBean
        if (item != null) {
            Router.navigate(
                "/me/info", ChatArgsBuilder.buildUserInfoArgs(
                    item.uid,
                    "rank"
                )
            )
        }
    }

    override fun onPageHidden() {
        super.onPageHidden()
        StatisticsReporterAlias.reportPageHidden(this, getPageType(), 1)
    }

    override fun onPageShown() {
        super.onPageShown()
        if (!loaded) {
            // Set before refreshing, so further show events while loading do not start a second
            // load.
            loaded = true
            refreshData()
        }
        StatisticsReporterAlias.reportPageShown(this, getPageType(), 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewModelProvider(
            activity!!
        )
            .get(RankRegionViewModel::class.java)
            .regionData.let { event ->
                regionId = event.value ?: 0
                event.observe(this, Observer { region ->
                    if (region != regionId) {
                        regionId = region
                        refreshData()
                    }
                })
            }
    }

    override fun loadData(isRefresh: Boolean, page: Int, onlyFirstPageCache: Boolean) {
        ViewModelProvider(this)
            .get(RankListViewModel::class.java)
            .getRankList(
                this,
                arguments?.getString("type") ?: "WEEK",
                regionId,
                page
            )
            .observe(this, Observer { result ->
                if (result != null) {
                    // has_next tells the base list whether more pages can be loaded.
                    onDataLoaded(result.content, isRefresh, result.has_next)
                } else {
                    onLoadFailed()
                }
                // Runs on success and failure alike, returning the grid to the top whenever the
                // first page answers.
                if (page == 1) {
                    scrollToPosition(0)
                }
            })
    }
}
