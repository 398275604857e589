/*
 * Shows wish-gift entries as an icon, a progress bar and a received/needed label, and forces every
 * cell to the width given to the constructor. convert fills the content from the bean.
 * onBindViewHolder then applies the fixed width after the base bind.
 */
package cn.lannenia.maybe.message.adapter

import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.my.model.bean.WishGiftItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import app.util4.getAppColor
import app.span.DialogMessage

class WishGiftEntryListAdapter(
    data: MutableList<WishGiftItemBean>,
    private val itemWidth: Int,
) :
    BaseQuickAdapter<WishGiftItemBean, BaseViewHolder>(R.layout.item_wish_gift_entry, data) {

    override fun convert(helper: BaseViewHolder, bean: WishGiftItemBean?) {
        bean?.let {
            val giftIv = helper.getView<NetImageView>(R.id.gift_iv)
            giftIv.loadDefault(it.icon)

            val progress = helper.getView<ProgressBar>(R.id.progressbar)
            val progressTv = helper.getView<TextView>(R.id.progress_tv)
            // Max is set before progress so the received count is not clamped to an older, smaller
            // max. A received count above the needed count just shows a full bar.
            progress.max = bean.need_num
            progress.progress = bean.receive_num

            // For example, 3 received of 10 needed gives "3/10", with the bar at 30%.
            val builder = DialogMessage()
            // Only the received count gets the colour and 13-size style; the "/need" part is
            // appended after it with the default style.
            builder.append(bean.receive_num.toString())
            builder.setForegroundColor(getAppColor(R.color.color_333333))
            builder.setTextSize(13, true)
            builder.append("/" + bean.need_num)
            progressTv.text = builder.build()
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val root = holder.getView<ConstraintLayout>(R.id.cs_root)
        // The width is applied on every bind, so recycled holders always keep the constructor
        // width.
        root.layoutParams.width = itemWidth
    }
}
