/*
 * Binds one row of the manor funds ranking (view type 0) from ManorFundsCombineBean.fundsBean.
 * Ranks 1 to 3 show a medal image and hide the number text. Other ranks, or a missing rank, show
 * text instead. Every row then gets its nickname, funds total, tags and avatar.
 */
package app.mine.provider

import android.widget.ImageView
import app.util4.firstNonEmpty
import app.util4.formatLargeNumber
import app.util4.orDefault
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.model.bean.ManorFundsCombineBean
import cn.lannenia.maybe.view.TagListView
import com.chad.library.adapter.base.provider.BaseItemProvider

//菜园排行榜
class ManorFundsProvider : BaseItemProvider<ManorFundsCombineBean, DefaultViewHolder>() {

    /**
     * Medal drawables are indexed by rank minus one: rank 1 uses index 0 and rank 3 uses index 2.
     */
    private val noIvList = arrayListOf(R.drawable.icon_manor_funds_1, R.drawable.icon_manor_funds_2, R.drawable.icon_manor_funds_3)

    override fun convert(helper: DefaultViewHolder, bean: ManorFundsCombineBean, position: Int) {
        bean.fundsBean?.let { manorFunds ->
            if (manorFunds.rank != null && manorFunds.rank.orDefault(1).toInt() <= 3) {
                helper.setVisible(R.id.no_iv, true)
                    .setGone(R.id.no_tv, false)
                helper.getView<ImageView>(R.id.no_iv).setImageResource(noIvList[manorFunds.rank.toInt() - 1])
            } else {
                helper.setVisible(R.id.no_tv, true)
                    .setGone(R.id.no_iv, false)
                    .setText(R.id.no_tv, manorFunds.format_rank.firstNonEmpty(manorFunds.rank.orDefault(helper.adapterPosition).toString()))
            }
            helper.setText(R.id.name_tv, manorFunds.nick)
                .setText(R.id.funds_tv, manorFunds.funds.orDefault(0L).formatLargeNumber())

            val avatarIv = helper.getView<NetImageView>(R.id.avatar_iv)
            helper.getView<TagListView>(R.id.ll_tags).addTags(manorFunds.tags, manorFunds.uid, manorFunds.sex)
            avatarIv.loadSquare(manorFunds.avatar, R.drawable.icon_avatar_default)
        }
    }

    override fun viewType() = 0

    override fun layout(): Int = R.layout.item_manor_funds
}
