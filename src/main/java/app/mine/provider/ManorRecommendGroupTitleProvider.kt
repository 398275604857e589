/*
 * Binds the header above the group list (view type 2). With showNoGroupText set, it rewrites the
 * empty text from no_group_desc; otherwise the layout's own content stays.
 */
package app.mine.provider

import android.widget.TextView
import app.util4.firstNonEmpty
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.model.bean.ManorFundsCombineBean
import com.chad.library.adapter.base.provider.BaseItemProvider

class ManorRecommendGroupTitleProvider(private val showNoGroupText: Boolean) :
    BaseItemProvider<ManorFundsCombineBean, DefaultViewHolder>() {

    override fun convert(helper: DefaultViewHolder, bean: ManorFundsCombineBean, position: Int) {
        if (showNoGroupText) {
            val emptyTv = helper.getView<TextView>(R.id.empty_tv)
            // Clears all four compound drawables so the message shows without icons.
            emptyTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            emptyTv.text = bean.no_group_desc.firstNonEmpty("你还没有加入家族")
        }
    }

    override fun viewType() = 2

    override fun layout(): Int = R.layout.layout_manor_recommend_group_title
}
