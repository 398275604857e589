/*
 * Binds each topic row: it sets the title and fills up to three avatar image slots from the item's
 * avatar list, asking for resized image URLs scaled to the screen width.
 */
package cn.lannenia.favo.ui.main.topic

import cn.image.loader.ImageLoaderProvider
import cn.lannenia.common.DisplayUtils
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.RoundedImageView
import cn.lannenia.common.url.ImageUrlUtils
import cn.lannenia.favo.R
import cn.lannenia.favo.ui.main.publish.TopicItemEntity

import com.chad.library.adapter.base.BaseQuickAdapter

class TopicAdapter : BaseQuickAdapter<TopicItemEntity, DefaultViewHolder>(R.layout.item_topic_list, null) {
    override fun convert(helper: DefaultViewHolder, item: TopicItemEntity) {
        helper.setText(R.id.tv_title, item.title)
        val iv_avatar_left = helper.getView<RoundedImageView>(R.id.iv_avatar_left)
        val iv_avatar_right_top = helper.getView<RoundedImageView>(R.id.iv_avatar_right_top)
        val iv_avatar_right_bottom = helper.getView<RoundedImageView>(R.id.iv_avatar_right_bottom)
        // A third of the screen width is the size requested for the two right slots, and the left
        // slot asks for twice that. For example, a 1080px screen gives 360, so the left URL is
        // resized to 720 and the other two to 360.
        val width = DisplayUtils.getScreenWidth(mContext) / 3
        // Each slot is filled only if the list has that many avatars; with fewer, the missing
        // slots are cleared here, so a recycled view does not keep its old image.
        if (item.avatars.size >= 1) {
            ImageLoaderProvider.getInstance().loadImage(mContext, iv_avatar_left, ImageUrlUtils.getResizedUrl(item.avatars[0], width * 2))
        } else {
            iv_avatar_left.setImageDrawable(null)
        }
        if (item.avatars.size >= 2) {
            ImageLoaderProvider.getInstance().loadImage(mContext, iv_avatar_right_top, ImageUrlUtils.getResizedUrl(item.avatars[1], width))
        } else {
            iv_avatar_right_top.setImageDrawable(null)
        }
        if (item.avatars.size >= 3) {
            ImageLoaderProvider.getInstance().loadImage(mContext, iv_avatar_right_bottom, ImageUrlUtils.getResizedUrl(item.avatars[2], width))
        } else {
            iv_avatar_right_bottom.setImageDrawable(null)
        }
    }
}
