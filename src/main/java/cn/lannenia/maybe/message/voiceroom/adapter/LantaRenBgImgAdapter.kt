/*
 * Binds one selectable voice-room background per row. The background image loads from its URL with
 * a loading placeholder, and a tag image is added only when the item carries a tag.
 */
package cn.lannenia.maybe.message.voiceroom.adapter

import android.view.View
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.LantaRenBgImg
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LantaRenBgImgAdapter(data: MutableList<LantaRenBgImg>) : BaseQuickAdapter<LantaRenBgImg, BaseViewHolder>(R.layout.item_voice_room_bg_img, data) {
    override fun convert(helper: BaseViewHolder, img: LantaRenBgImg?) {
        val ivImage = helper.getView<NetImageView>(R.id.iv_image)
        val ivTag = helper.getView<NetImageView>(R.id.iv_tag)
        if (img != null) {
            ivImage.loadImage(img.voice_room_bg_url, R.drawable.img_loading_placeholder)
            val tagContent = img.tag
            // A null, empty or whitespace-only tag hides the tag view with GONE, so it takes no
            // space; any other value is loaded as an image.
            if (tagContent.isNullOrBlank()) {
                ivTag.visibility = View.GONE
            } else {
                ivTag.visibility = View.VISIBLE
                ivTag.loadDefault(tagContent)
            }
        }
    }
}
