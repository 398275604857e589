/*
 * Binds each group game to a row of item_group_game, showing its icon and name and preparing the
 * ad_layout container for analytics and clicks. Event info and JSON extras are set on the
 * ETADLayout on every bind. The click on ad_layout is registered through the helper, so the
 * adapter's item-child click listener receives it.
 */
package com.example.work.adapter

import android.widget.TextView
import app.util2.JsonBuilder
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.analytics.view.ETADLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.work.R
import com.example.work.bean.keep.GroupGameBean

class GroupGameAdapter(data: List<GroupGameBean>) :
    BaseQuickAdapter<GroupGameBean, DefaultViewHolder>(R.layout.item_group_game, data) {
    override fun convert(helper: DefaultViewHolder, item: GroupGameBean?) {
        val layout = helper.getView<ETADLayout>(R.id.ad_layout)
        val gameIcon = helper.getView<NetImageView>(R.id.game_img)
        val name = helper.getView<TextView>(R.id.game_name_txt)
        if (item != null) {
            layout.setEventInfo(-1071, 14, 0)
            val jsonBuilder = JsonBuilder.create()
            // A null game_name becomes an empty string in the extras JSON, while the TextView
            // below still gets the raw nullable value.
            jsonBuilder.put("name", item.game_name ?: "")
            layout.setEventExtras(
                "", "", jsonBuilder.json.toString()
            )
            gameIcon.loadImage(item.game_icon, R.drawable.img_loading_placeholder)
            name.text = item.game_name
            helper.addOnClickListener(R.id.ad_layout)
        }
    }
}
