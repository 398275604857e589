/*
 * Fills each hot-topic list row with a background image, up to two participant avatars, a title
 * and a join-count line, all taken from one TopicItemEntity.
 */
package cn.lannenia.favo.ui.main.find.adapter

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.ui.main.publish.TopicItemEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import lib.image.loader.ImageLoaderProvider

class TopicHotAdapter : BaseQuickAdapter<TopicItemEntity, DefaultViewHolder>(R.layout.topic_hot_item_layout) {
    override fun convert(helper: DefaultViewHolder, item: TopicItemEntity) {
        val bgImg: NetImageView = helper.getView(R.id.iv_item_bg)
        val imgFrist: NetImageView = helper.getView(R.id.iv_item_frist)
        val imgSecond: NetImageView = helper.getView(R.id.iv_item_second)
        // The background load sits outside the try below, so a failure here is not caught by it.
        ImageLoaderProvider.getInstance().load(mContext, bgImg, item.image_url)
        // Avatars index 0 and 1 are shown when present; an avatar view with no entry is cleared.
        try {
            // Clearing the view matters because list rows are reused, and a row could otherwise
            // keep the previous topic's avatar.
            if (item.avatars.size > 0) ImageLoaderProvider.getInstance().load(mContext, imgFrist, item.avatars[0])
            else imgFrist.setImageDrawable(null)
            if (item.avatars.size > 1) ImageLoaderProvider.getInstance().load(mContext, imgSecond, item.avatars[1])
            else imgSecond.setImageDrawable(null)
        } catch (e: Exception) {
            // An avatar failure is only logged, so the title and count are still set.
            e.printStackTrace()
        }
        // Titles are shown with a leading "#".
        helper.setText(R.id.tv_item_topik_title, "#" + item.title)
        // join_user_count is formatted into the title_topic_join string resource.
        helper.setText(R.id.tv_item_topik_number,
                mContext.getString(R.string.title_topic_join, item.join_user_count))
    }
}
