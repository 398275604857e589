/*
 * Multi-type list adapter that picks each row's layout from the bean's itemType and hands binding
 * to three registered providers, for list rows, an empty state and titles.
 */
package cn.lannenia.maybe.message.voiceroom.adapter

import app.lantaren.adapter.LantaRenEmptyProvider
import app.lantaren.adapter.LantaRenListProvider
import app.lantaren.adapter.LantaRenTitleProvider
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.maybe.bean.LantaRenListBean
import com.chad.library.adapter.base.MultipleItemRvAdapter

class LantaRenListAdapter protected constructor() : MultipleItemRvAdapter<LantaRenListBean, DefaultViewHolder>(null) {
    /**
     * Passed to LantaRenListProvider when providers are registered, so it only takes effect if it
     * is set before registerItemProvider runs.
     */
    var providerType = 0
    override fun getViewType(bean: LantaRenListBean?): Int {
        // A null bean falls back to view type 0.
        return bean?.itemType ?: 0
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(LantaRenListProvider(providerType))
        mProviderDelegate.registerProvider(LantaRenEmptyProvider())
        mProviderDelegate.registerProvider(LantaRenTitleProvider())
    }

}
