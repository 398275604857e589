/*
 * Shows room setting entries, each as an icon and a name taken straight from the RoomTag.
 */
package cn.lannenia.maybe.message.voiceroom.adapter

import android.widget.ImageView
import android.widget.TextView
import app.lantaren.adapter.RoomTag
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.R
import com.chad.library.adapter.base.BaseQuickAdapter

class LantaRenSetAdapter(data: MutableList<RoomTag>) : BaseQuickAdapter<RoomTag, DefaultViewHolder>(R.layout.item_voice_room_set, data) {
    override fun convert(helper: DefaultViewHolder, item: RoomTag?) {
        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
        val tvName = helper.getView<TextView>(R.id.tv_name)
        if (item != null) {
            // item.id is passed directly to setImageResource, so each RoomTag's id must be a
            // drawable resource id.
            ivIcon.setImageResource(item.id)
            tvName.setText(item.name)
        }
    }
}
