/*
 * A multi-type RecyclerView adapter for the post detail list. It mixes detail sections, comments
 * and post items, each resolved to a view type and rendered by the providers registered here.
 * After a holder is created, the matching provider is told about the new item view if it
 * implements ItemViewCreatedListener.
 */
package cn.lannenia.favo.ui.main.find.detail.adapter

import android.view.ViewGroup
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.bean.ugc.UGCComment
import cn.lannenia.favo.bean.ugc.UGCItem
import com.chad.library.adapter.base.MultipleItemRvAdapter
import lib.app.main.ui.home.find.detail.DetailSectionItem
import lib.app.main.ui.home.find.detail.provider.DetailCommentProvider
import lib.app.main.ui.home.find.detail.provider.DetailContentProvider
import lib.app.main.ui.home.find.detail.provider.DetailEmptyProvider
import lib.app.main.ui.home.find.detail.provider.DetailImageProvider
import lib.app.main.ui.home.find.provider.DefaultItemProvider
import lib.app.main.ui.home.find.provider.ItemViewCreatedListener
import lib.app.main.ui.home.find.provider.UGCMediaProvider

class DetailAdapter(data: List<Any?>?) : MultipleItemRvAdapter<Any, DefaultViewHolder>(data) {

    /**
     * finishInitialize creates the provider delegate and triggers registerItemProvider, so it must
     * run before the adapter is used.
     */
    init {
        finishInitialize()
    }

    /**
     * Sections and comments get the fixed codes 7 and 6. Post items use their own type field, and
     * anything else, null included, gets -1.
     */
    override fun getViewType(t: Any?): Int {
        return when (t) {
            is DetailSectionItem -> 7
            is UGCComment -> 6
            is UGCItem -> t.type
            else -> -1
        }
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(DefaultItemProvider())
        mProviderDelegate.registerProvider(DetailContentProvider())
        mProviderDelegate.registerProvider(DetailImageProvider())
        mProviderDelegate.registerProvider(UGCMediaProvider())
        mProviderDelegate.registerProvider(DetailEmptyProvider())
        mProviderDelegate.registerProvider(DetailCommentProvider())
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): DefaultViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        // The provider is looked up by view type. A missing entry, or a provider that does not
        // implement the listener, gives null, and no callback is made.
        val provider = mProviderDelegate.itemProviders[viewType] as? ItemViewCreatedListener
        provider?.onItemViewCreated(holder.itemView)
        return holder
    }
}
