/*
 * Binds the manor entry row (view type 4) from the item's userManor: name, tip and cover image,
 * with built-in Chinese fallback text for the name and tip. Rows without userManor are left
 * unbound.
 */
package app.mine.provider

import app.userprofile.MineListItem
import app.util4.firstNonEmpty
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import com.chad.library.adapter.base.provider.BaseItemProvider

class ManorItemProvider : BaseItemProvider<MineListItem, DefaultViewHolder>() {

    override fun convert(helper: DefaultViewHolder, data: MineListItem, position: Int) {

        val item = data.userManor

        item?.let { manor ->
            helper.setText(R.id.manor_name_tv, manor.manor_name.firstNonEmpty("快乐庄园"))
                .setText(R.id.tips_tv, manor.tips.firstNonEmpty("领庄园币，兑换稀有礼物"))
                .getView<NetImageView>(R.id.manor_cover_iv)
                .loadSimple(manor.manor_avatar)
        }
    }

    override fun viewType() = 4

    override fun layout() = R.layout.layout_manor_item
}
