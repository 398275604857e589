/*
 * A multi-type RecyclerView adapter for the post list, built on the library's
 * MultipleItemRvAdapter. Each item reports its own view type, and the providers registered here
 * map those types to layouts and bindings. The `from` value is handed to the post providers. After
 * a holder is created, the matching provider is told about the new item view if it implements
 * ItemViewCreatedListener.
 */
package cn.lannenia.favo.ui.main.find.adapter

import android.view.ViewGroup
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.bean.ugc.UGCBean
import cn.lannenia.favo.bean.ugc.UGCItem
import com.chad.library.adapter.base.MultipleItemRvAdapter
import lib.app.main.data.ugc.UGCMultiItem
import lib.app.main.ui.home.find.provider.DefaultItemProvider
import lib.app.main.ui.home.find.provider.ItemViewCreatedListener
import lib.app.main.ui.home.find.provider.UGCBannerProvider
import lib.app.main.ui.home.find.provider.UGCMediaProvider
import lib.app.main.ui.home.find.provider.UGCPostProvider
import lib.app.main.ui.home.find.provider.UGCRecommendProvider
import lib.app.main.ui.home.find.provider.UGCTopicPostProvider

/**
 * Desc:帖子列表适配器
 */
class UGCAdapter(data: List<Any?>?, private val from: String) : MultipleItemRvAdapter<Any, DefaultViewHolder>(data) {

    /**
     * The base class builds its provider delegate and calls registerItemProvider from
     * finishInitialize. The `from` constructor property is already assigned when this init block
     * runs, so the providers receive it.
     */
    init {
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(DefaultItemProvider())
        mProviderDelegate.registerProvider(UGCPostProvider(from))
        mProviderDelegate.registerProvider(UGCTopicPostProvider(from))
        mProviderDelegate.registerProvider(UGCMediaProvider())
        mProviderDelegate.registerProvider(UGCRecommendProvider())
        mProviderDelegate.registerProvider(UGCBannerProvider())
    }

    /**
     * Known bean classes supply their own type field. Null or any other class maps to -1.
     */
    override fun getViewType(t: Any?): Int {
        return when (t) {
            is UGCBean -> t.type
            is UGCItem -> t.type
            is UGCMultiItem -> t.itemType
            else -> -1
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): DefaultViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        // Providers are looked up by view type. A missing entry, or a provider that does not
        // implement the listener, yields null and is skipped.
        val provider = mProviderDelegate.itemProviders[viewType] as? ItemViewCreatedListener
        provider?.onItemViewCreated(holder.itemView)
        return holder
    }
}
