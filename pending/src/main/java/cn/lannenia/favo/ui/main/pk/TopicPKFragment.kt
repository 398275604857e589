/*
 * Paged list of PK topics built on BaseListFragment. Once the view exists, the fragment pads the
 * list, lets rows draw into the padding, and starts the first load. Each page request goes to
 * PKTopicViewModel by page number, and the result is passed back to onDataLoaded or onLoadFailed.
 * Rows are bound by PKTopicItemBinder.
 */
package cn.lannenia.favo.ui.main.pk

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.PKTopicBean
import com.chad.library.adapter.base.BaseQuickAdapter
import shared.module.base.ui.fragment.BaseListFragment
import shared.module.app.ui.main.SpaceItemDecoration
import shared.module.app.ui.main.pk.PKTopicItemBinder
import shared.module.app.ui.main.pk.PKTopicViewModel
import shared.module.app.util.DimenUtils

class TopicPKFragment : BaseListFragment<PKTopicBean, DefaultViewHolder>() {

    override fun createAdapter(): BaseQuickAdapter<PKTopicBean, DefaultViewHolder> {
        return Adapter()
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // Adds 5 dp above and below each item and no horizontal spacing, because horizontal
        // spacing comes from the container padding.
        return SpaceItemDecoration(0, DimenUtils.dp(5), 0, DimenUtils.dp(5))
    }

    /**
     * The page number goes straight to loadTopics. isRefresh is handed back to onDataLoaded so the
     * base class can tell whether to replace or append.
     */
    override fun loadData(isRefresh: Boolean, page: Int, pageSize: Boolean) {
        ViewModelProvider(this)
                .get(PKTopicViewModel::class.java)
                .loadTopics(this, page)
                .observe(this, Observer {
                    if (it.isSuccess) {
                        // A success response is expected to carry data, because the !! throws if
                        // it is null. has_next tells the base class whether another page can be
                        // requested.
                        onDataLoaded(it.data!!.content, isRefresh, it.data!!.has_next)
                    } else {
                        onLoadFailed()
                    }
                })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The padding is 15 dp on the sides and 10 dp top and bottom. Turning off clipChildren and
        // clipToPadding lets rows draw into and scroll through that padding.
        listContainer?.setPadding(DimenUtils.dp(15), DimenUtils.dp(10), DimenUtils.dp(15), DimenUtils.dp(10))
        listContainer?.clipChildren = false
        listContainer?.clipToPadding = false
        // The first load starts only after the container has been set up.
        loadInitialData()
    }

    class Adapter : BaseQuickAdapter<PKTopicBean, DefaultViewHolder>(R.layout.adapter_pk_recommend_item) {

        override fun convert(helper: DefaultViewHolder, item: PKTopicBean) {
            // Binding is delegated entirely to PKTopicItemBinder, which receives the row view, the
            // item and its adapter position.
            PKTopicItemBinder.bind(helper.itemView, item, helper.adapterPosition)
        }
    }
}
