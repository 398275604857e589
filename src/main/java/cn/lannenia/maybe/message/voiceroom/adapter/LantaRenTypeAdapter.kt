/*
 * Shows room-type choices as rounded labels. The selected flag on each item switches between a
 * filled highlight style and an outlined, dimmed style.
 */
package cn.lannenia.maybe.message.voiceroom.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util4.getAppColor
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.LantaRenType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LantaRenTypeAdapter(data: MutableList<LantaRenType>) : BaseQuickAdapter<LantaRenType, BaseViewHolder>(R.layout.item_voice_room_open_type, data) {
    override fun convert(helper: BaseViewHolder, type: LantaRenType?) {
        val csRoot = helper.getView<ConstraintLayout>(R.id.cs_root)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        if (type != null) {
            tvName.text = type.name
            // Both the text color and the background are set in each branch, so a recycled row
            // always matches its current item's selected state. A change of selection only shows
            // after the data is updated and the row is rebound.
            if (type.selected) {
                tvName.setTextColor(getAppColor(R.color.color_ff4a5e))
                csRoot.setBackgroundResource(R.drawable.shape_white80_r30)
            } else {
                tvName.setTextColor(getAppColor(R.color.white_60))
                csRoot.setBackgroundResource(R.drawable.shape_empty_white60_r30)
            }
        }
    }
}
