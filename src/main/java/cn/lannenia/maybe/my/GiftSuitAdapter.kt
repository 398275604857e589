/*
 * Lists gift suits. Each row shows a "name(amount_tip)" title, in white when the suit is complete
 * and gray otherwise, above a horizontal row of that suit's gifts. The child list is built in a
 * posted Runnable so the row's measured width can size each gift cell. A tap on a gift calls
 * childItemClickListener with both the gift and its suit.
 */
package cn.lannenia.maybe.my

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util4.getAppColor
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.GiftItemBean
import cn.lannenia.maybe.bean.GiftSuitBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 功能：礼物套装列表
 */
class GiftSuitAdapter(data: List<GiftSuitBean>, private val childItemClickListener: (value: GiftItemBean, suitBean: GiftSuitBean) -> Unit) : BaseQuickAdapter<GiftSuitBean, BaseViewHolder>(R.layout.layout_gift_suit_item, data) {

    override fun convert(helper: BaseViewHolder, item: GiftSuitBean) {
        helper.setText(R.id.tv_title, "${item.name}(${item.amount_tip})")
        if (item.complete) {
            helper.setTextColor(R.id.tv_title, getAppColor(R.color.white))
        } else {
            helper.setTextColor(R.id.tv_title, getAppColor(R.color.color_666666))
        }

        // Suits without gifts clear the child list and load their own background before returning,
        // so a recycled row does not keep the previous suit's content.
        val recyclerView = helper.getView<RecyclerView>(R.id.recyclerview)
        if (item.group_gifts == null) {
            recyclerView.adapter = null
            helper.getView<NetImageView>(R.id.iv_bg).loadDefault(item.bg_url)
            return
        }
        // Posting waits until the RecyclerView has been laid out; before that its width can still
        // be 0.
        recyclerView.post(ChildListSetup(item.group_gifts, recyclerView, this, helper, item))

    }


    /**
     * Nested rather than inner, so it holds the adapter, holder and suit only through the
     * references passed in.
     */
    private class ChildListSetup(private val groupGifts: List<GiftItemBean>, private val recyclerView: RecyclerView, private val suitAdapter: GiftSuitAdapter, private val holder: BaseViewHolder, private val bean: GiftSuitBean) : Runnable {
        override fun run() {
            val layoutManager = LinearLayoutManager(suitAdapter.mContext, LinearLayoutManager.HORIZONTAL, false)
            // Prefetches every gift in the suit, because the whole row is horizontal and short.
            layoutManager.initialPrefetchItemCount = groupGifts.size
            recyclerView.layoutManager = layoutManager
            // A width of 1080 px gives cells of 270, so four fit across. A width still at 0 gives
            // 0, and GiftShowAdapter then keeps its layout width.
            val itemWidth = recyclerView.width / 4
            val showAdapter = GiftShowAdapter(groupGifts, true,itemWidth)
            // Indexes the groupGifts captured for this suit, so the click reports the gift at that
            // position together with its own suit.
            showAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position -> suitAdapter.childItemClickListener(groupGifts[position], bean) }
            recyclerView.adapter = showAdapter
            holder.getView<NetImageView>(R.id.iv_bg).loadDefault(bean.bg_url)
        }
    }


}
