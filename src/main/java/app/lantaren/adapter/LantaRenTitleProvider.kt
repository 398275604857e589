/*
 * Supplies the list cell for view type 2 by inflating the title layout; convert binds nothing, so
 * the header text comes only from the layout itself.
 */
package app.lantaren.adapter

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.LantaRenListBean
import com.chad.library.adapter.base.provider.BaseItemProvider

class LantaRenTitleProvider : BaseItemProvider<LantaRenListBean, DefaultViewHolder>() {
    override fun viewType(): Int {
        return 2
    }

    override fun layout(): Int {
        return R.layout.item_voice_room_title
    }

    override fun convert(helper: DefaultViewHolder, bean: LantaRenListBean?, position: Int) {

    }

}
