/*
 * Renders a mixed list of ManorFundsCombineBean rows by picking the row type from each bean's
 * itemType and handing binding to three registered providers. The showDetail flag reaches only the
 * two recommend-group providers.
 */
package cn.lannenia.maybe.my.adapter

import app.mine.provider.ManorFundsProvider
import app.mine.provider.ManorRecommendGroupProvider
import app.mine.provider.ManorRecommendGroupTitleProvider

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.maybe.my.model.bean.ManorFundsCombineBean

import com.chad.library.adapter.base.MultipleItemRvAdapter

class FundsListAdapter(
    data: List<ManorFundsCombineBean>,
    private val showDetail: Boolean = false
) :
    MultipleItemRvAdapter<ManorFundsCombineBean, DefaultViewHolder>(data) {
    init {
        // finishInitialize is what triggers registerItemProvider, so it must run here before any
        // row is bound, or no provider exists to draw the rows.
        finishInitialize()
    }

    override fun getViewType(bean: ManorFundsCombineBean): Int {
        // The value returned here has to match the view type of one of the registered providers.
        return bean.itemType
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(ManorFundsProvider())
        mProviderDelegate.registerProvider(ManorRecommendGroupProvider(showDetail))
        mProviderDelegate.registerProvider(ManorRecommendGroupTitleProvider(showDetail))

    }
}
