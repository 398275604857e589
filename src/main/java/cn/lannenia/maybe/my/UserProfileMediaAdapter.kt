/*
 * Binds profile media cells. Each cell starts with the photo, delete and tag views hidden. Only
 * items with a frame URL show the image and the delete button, and only videos also get the video
 * tag.
 */
package cn.lannenia.maybe.my

import android.view.View
import android.widget.ImageView
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.MediaBean
import com.chad.library.adapter.base.BaseQuickAdapter

class UserProfileMediaAdapter(list: MutableList<MediaBean>?) :
    BaseQuickAdapter<MediaBean, DefaultViewHolder>(R.layout.layout_user_profile_media, list) {

    override fun convert(helper: DefaultViewHolder, item: MediaBean?) {
        // setGone with false hides each view. Cells are recycled, so without this reset a cell
        // reused for an item with no frame_url would keep the previous item's views.
        helper
            .setGone(R.id.ivPhoto, false)
            .setGone(R.id.ivDelete, false)
            .setGone(R.id.ivTag, false)
        if (item?.frame_url != null) {
            val ivPhoto = helper.getView<NetImageView>(R.id.ivPhoto)
            ivPhoto.loadImage(item.frame_url, R.color.color_f2f1f4)
            helper
                .setVisible(R.id.ivPhoto, true)
                .setVisible(R.id.ivDelete, true)
            val ivTag = helper.getView<ImageView>(R.id.ivTag)
            helper.setVisible(R.id.ivDelete, true)
            // Items that are not videos hide the tag and give 0, which the check below skips.
            val tagIconId = when {
                item.isVideo() -> R.drawable.icon_tag_video
                else -> {
                    ivTag.setVisibility(View.GONE)
                    0
                }
            }
            if (tagIconId != 0) {
                ivTag.setVisibility(View.VISIBLE)
                ivTag.setImageResource(tagIconId)
            }
            // A tap on delete goes to the adapter's child click listener, not the item click.
            helper.addOnClickListener(R.id.ivDelete)
        }
    }
}
