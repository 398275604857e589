/*
 * Binds combined-conversation items into fixed-size cells. convert fills each cell's avatar, name
 * and unread badge from its item. onBindViewHolder then sizes the cell after the base class has
 * bound it. When there are more than four items, every cell gets a fifth of the screen width less
 * 20 units; that width is worked out once and kept in itemWidth.
 */
package cn.lannenia.maybe.message.adapter

import android.view.View
import android.widget.TextView
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import im.conversation.item.CombineConversation
import app.util4.appInt
import app.util4.firstNonEmpty
import app.util2.UiUtils
import app.util2.DensityUtils

class CombineListAdapter(data: MutableList<CombineConversation>) :
    BaseQuickAdapter<CombineConversation, BaseViewHolder>(R.layout.item_combine, data) {

    /**
     * Zero means not yet computed. Nothing shown resets it, so the first computed width is reused
     * for every later bind.
     */
    private var itemWidth: Int = 0

    override fun convert(holder: BaseViewHolder, item: CombineConversation?) {
        if (item != null) {
            val combineIv = holder.getView<NetImageView>(R.id.combine_iv)
            val avatar = item.getAvatar()
            // The avatar is either a URL string or a drawable resource id, each with a
            // gender-based default. Any other type loads nothing.
            when (avatar) {
                is String -> {
                    combineIv.loadSquare(avatar, UiUtils.getDefaultAvatarRes(item.gender))
                }
                is Int -> {
                    combineIv.loadResourceAuto(
                        avatar,
                        UiUtils.getDefaultAvatarRes(item.gender)
                    )
                }
            }
            holder.setText(R.id.combine_tv, item.getName().firstNonEmpty(""))
            val unread = item.getUnreadCount()
            val btnHint = holder.getView<TextView>(R.id.tv_hint_bt)
            // Without the hint flag only the red dot is used; it is shown while the unread count
            // is above zero and the number badge is hidden.
            if (!item.isShowHint()) {
                btnHint.text = ""
                btnHint.visibility = View.GONE
                holder.setGone(R.id.iv_red_hint, item.getUnreadCount() > 0)
            } else {
                holder.setGone(R.id.iv_red_hint, false)
                btnHint.visibility = if (unread == 0) View.GONE else View.VISIBLE
                // For example, 42 shows "42" and 150 shows the holder_99 string rather than the
                // number.
                if (unread < 100) {
                    holder.setText(R.id.tv_hint_bt, unread.toString())
                } else {
                    holder.setText(R.id.tv_hint_bt, R.string.holder_99)
                }
            }
        }
    }

    /**
     * Sizing runs after the base bind and depends on the total item count, not just on this row's
     * position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val combineIv = holder.getView<NetImageView>(R.id.combine_iv)
        if (data.size > 4) {
            if (itemWidth <= 0) {
                // For example, on a 1080-pixel screen where 20.appInt() yields 60, each cell is
                // (1080 − 60) / 5 = 204 pixels.
                itemWidth = (DensityUtils.getScreenWidth(mContext) - 20.appInt()) / 5
            }
            if (position == 0) {
                // The first cell is widened by exactly the left padding it gets, so its content
                // area matches the other cells.
                holder.itemView.layoutParams.width = itemWidth + 10.appInt()
                holder.itemView.setPadding(10.appInt(), 0, 0, 0)
            } else {
                holder.itemView.layoutParams.width = itemWidth
                // Padding is reset because a recycled holder may have been the padded first cell
                // before.
                holder.itemView.setPadding(0, 0, 0, 0)
            }
            combineIv.layoutParams.width = 40.appInt()
            combineIv.layoutParams.height = 40.appInt()
        } else {
            // With four or fewer items the cell width is left to the layout, and only the avatar
            // changes, to 45 instead of 40.
            combineIv.layoutParams.width = 45.appInt()
            combineIv.layoutParams.height = 45.appInt()
        }
    }
}
