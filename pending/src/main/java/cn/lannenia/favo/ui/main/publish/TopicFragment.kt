/*
 * Lists topics in one unpaged load, grouped into a hot section and a past section, each preceded
 * by a header row. Tapping a topic row makes it the single selected row, then opens a bottom
 * sheet. The sheet launches the publish screen in camera or album mode with the topic's id and
 * title, and closes this screen. Header and topic rows are told apart by itemType, 1 and 2, which
 * the adapter uses as view types to pick the matching item provider. Selection changes rebind only
 * the selection state, through the "topic_selected" payload.
 */
package cn.lannenia.favo.ui.main.publish

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.dialog.BottomDialog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.provider.BaseItemProvider
import lib.media.image.ImageLoaderProvider
import lib.app.common.CacheUtils
import lib.app.common.statistics.StatisticsReporterAlias
import lib.app.common.ui.list.BaseListFragment
import lib.app.common.image.ImageUrlUtils
import lib.app.client.ui.main.SpaceItemDecoration
import lib.app.client.ui.main.publish.TopicHeaderEntity
import lib.app.client.ui.main.publish.TopicViewModel
import lib.app.client.util.DimenUtils
import lib.app.route.core.ChatArgsBuilder
import lib.app.route.core.Router

class TopicFragment : BaseListFragment<MultiItemEntity, DefaultViewHolder>() {

    /**
     * Adapter index of the currently highlighted topic row; -1 means no row is selected yet.
     */
    private var selectedPosition: Int = -1

    override fun isPagingEnabled(): Boolean = false

    override fun createAdapter(): BaseQuickAdapter<MultiItemEntity, DefaultViewHolder> = Adapter()

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        val space = DimenUtils.dpToPx(15)
        val spaceV = DimenUtils.dpToPx(5)
        return SpaceItemDecoration(space, spaceV, space, spaceV)
    }

    override fun loadData(isRefresh: Boolean, page: Int, onlyFirstPageCache: Boolean) {
        ViewModelProvider(this)
            .get(TopicViewModel::class.java)
            .getTopicList(this)
            .observe(this, Observer { data ->
                if (data == null) {
                    onLoadFailed()
                } else {
                    // Sections are flattened into one list, and each header is added only when its
                    // section has entries. For example, three hot topics and no past topics give
                    // four rows: one header, then three topics.
                    val list = ArrayList<MultiItemEntity>()
                    if (!data.hot_list.isNullOrEmpty()) {
                        list.add(
                            TopicHeaderEntity(
                                getString(R.string.hot_topic_this_week),
                                getString(R.string.hot_topic_en)
                            )
                        )
                        list.addAll(data.hot_list)
                    }
                    if (!data.other_list.isNullOrEmpty()) {
                        list.add(
                            TopicHeaderEntity(
                                getString(R.string.topic_past), getString(
                                    R.string.past_topic_en
                                )
                            )
                        )
                        list.addAll(data.other_list)
                    }
                    // false tells the base list there is no further page.
                    onDataLoaded(list as List<MultiItemEntity>, isRefresh, false)
                }
            })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The "publish_cache" entry is dropped whenever this fragment's activity is created,
        // before the first load starts.
        CacheUtils.remove("publish_cache")
        refreshData()
        initListState()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        super.onItemClick(adapter, view, position)
        val item = getItem(position)
        // Header rows and missing items are ignored; only itemType 2 rows are topics that can be
        // cast below.
        if (item == null || item.itemType != 2) return
        // Clearing the previous row first keeps at most one row selected. Tapping the same row
        // again just reselects it and reopens the options.
        if (position != selectedPosition && selectedPosition != -1) {
            setItemSelected(adapter, false, selectedPosition)
        }
        setItemSelected(adapter, true, position)
        selectedPosition = position
        showPublishOptions(item as TopicItemEntity)
        StatisticsReporterAlias.reportEvent(context, -21, 6)
    }

    fun setItemSelected(adapter: BaseQuickAdapter<*, *>, selected: Boolean, index: Int) {
        (adapter.data[index] as? TopicItemEntity)?.isSelected = selected
        adapter.notifyItemChanged(index, "topic_selected")
    }

    fun showPublishOptions(item: TopicItemEntity) {
        BottomDialog(mContext).apply {
            addItem(getString(R.string.topic_publish_option_camera)) {
                Router.navigate("/me/publish", ChatArgsBuilder.buildPublishArgs("camera", item.id, item.title))
                // Finishing the host activity removes the topic picker, so backing out of the
                // publish screen does not return here.
                activity?.finish()
            }
            addItem(
                getString(R.string.bottom_menu_select_from_album)
            ) {
                Router.navigate(
                    "/me/publish", ChatArgsBuilder.buildPublishArgs("album", item.id, item.title)
                )
                activity?.finish()
            }
            show()
        }
    }

    class Adapter : MultipleItemRvAdapter<MultiItemEntity, DefaultViewHolder>(null) {

        init {
            finishInitialize()
        }

        /**
         * The view type equals itemType, which matches the viewType values 1 and 2 returned by the
         * two providers below.
         */
        override fun getViewType(t: MultiItemEntity): Int = t.itemType

        override fun registerItemProvider() {
            mProviderDelegate.registerProvider(
                TopicHeaderProvider()
            )
            mProviderDelegate.registerProvider(
                TopicItemProvider()
            )
        }
    }

    class TopicHeaderProvider : BaseItemProvider<TopicHeaderEntity, DefaultViewHolder>() {

        override fun viewType(): Int = 1

        override fun layout(): Int = R.layout.item_topic_header

        override fun convert(helper: DefaultViewHolder, data: TopicHeaderEntity, position: Int) {
            helper.setText(R.id.header_title, data.title)
            helper.setText(R.id.header_desc, data.subtitle)
        }
    }

    class TopicItemProvider : BaseItemProvider<TopicItemEntity, DefaultViewHolder>() {

        override fun viewType(): Int = 2

        override fun layout(): Int = R.layout.item_topic

        override fun convert(helper: DefaultViewHolder, data: TopicItemEntity, position: Int) {
            updateSelectedState(helper, data)
            val image = helper.getView<NetImageView>(R.id.cover)
            ImageLoaderProvider.getInstance().load(
                mContext,
                image,
                ImageUrlUtils.resizeUrl(data.image_url, DimenUtils.dpToPx(60))
            )
            // index is zero-based, so a topic with index 0 is shown as number 1.
            helper.setText(
                R.id.index, mContext.getString(
                    R.string.topic_index,
                    data.index + 1
                )
            )
            helper.setText(R.id.title, data.title)
            helper.setText(R.id.reward_desc, data.reward_introduce)
            // setGone's flag means visible, so the reward line shows only when the introduction
            // text is non-empty.
            helper.setGone(R.id.reward_desc, !data.reward_introduce.isNullOrEmpty())
            helper.setText(
                R.id.portrait_count,
                mContext.getString(R.string.topic_portraits_count, data.join_user_count)
            )
        }

        override fun convertPayloads(
            helper: DefaultViewHolder,
            data: TopicItemEntity,
            position: Int,
            payloads: MutableList<Any>
        ) {
            super.convertPayloads(helper, data, position, payloads)
            // Only the "topic_selected" payload is acted on, which updates the selection state
            // without reloading the image or texts.
            payloads.forEach { payload ->
                if (payload == "topic_selected") {
                    updateSelectedState(helper, data)
                }
            }
        }

        fun updateSelectedState(helper: DefaultViewHolder, data: TopicItemEntity) {
            helper.itemView.isSelected = data.isSelected
            // The tag view is visible only while the row is selected.
            helper.setGone(R.id.tag, data.isSelected)
        }
    }
}
