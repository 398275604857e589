/*
 * Binds each emoticon to a row of the item_emotion_dialog layout, loading its icon and showing its
 * name. The scene string given at construction picks the name's text color. Outside the CHAT_VIDEO
 * scene, every bind also sends a tracking event that carries the item's name as JSON.
 */
package com.example.work.adapter

import android.widget.TextView
import app.util2.JsonBuilder
import app.tracking.EventTracker
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.bean.EmoticonBean
import cn.lannenia.common.image.NetImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.work.R

class EmotionListAdapter(
    data: List<EmoticonBean>,
    val scene: String
) : BaseQuickAdapter<EmoticonBean, DefaultViewHolder>(R.layout.item_emotion_dialog, data) {
    override fun convert(helper: DefaultViewHolder, item: EmoticonBean?) {
        val emotionView = helper.getView<NetImageView>(R.id.emotion_iv)
        val emotionNameText = helper.getView<TextView>(R.id.emotion_name_txt)
        if (item != null) {
            emotionView.loadImage(item.icon_url, R.drawable.img_loading_placeholder)
            emotionNameText.text = item.name
            // Only the exact string CHAT_VIDEO gives white text and skips tracking; any other
            // scene value takes the else branch.
            if ("CHAT_VIDEO" == scene) {
                emotionNameText.setTextColor(mContext.resources.getColor(R.color.white))
            } else {
                emotionNameText.setTextColor(mContext.resources.getColor(R.color.color_333333))
                // convert runs on every bind, so a row that scrolls back into view sends the event
                // again.
                val jsonBuilder = JsonBuilder.create()
                jsonBuilder.put("name", item.name)
                EventTracker.trackEvent(
                    mContext,
                    -1231,
                    13,
                    jsonBuilder.json.toString()
                )
            }
        }
    }
}
