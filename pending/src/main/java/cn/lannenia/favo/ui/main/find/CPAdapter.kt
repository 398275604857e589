/*
 * Binds CouplingsBean items to cards with an avatar, a label and one action button. convert fills
 * the whole card, and updateChatButton picks the button's text, icon and background from the
 * friend and like flags. convertPayloads calls updateChatButton alone when a row is refreshed with
 * the "like" payload.
 */
package cn.lannenia.favo.ui.main.find

import android.view.View
import android.widget.TextView

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.CouplingsBean

import com.chad.library.adapter.base.BaseQuickAdapter

import core.image.loader.ImageLoaderProvider
import core.app.common.DisplayUtils
import core.app.common.image.ImageUrlUtils

class CPAdapter : BaseQuickAdapter<CouplingsBean, DefaultViewHolder>(R.layout.main_item_cp, null) {
    override fun convert(helper: DefaultViewHolder, item: CouplingsBean) {
        helper.addOnClickListener(R.id.btn_join_chat)
        val icon = helper.getView<NetImageView>(R.id.ivAvatar)
        // The size argument is a third of the screen width, so a 1080 px wide screen gives 360.
        ImageLoaderProvider.get().load(mContext, icon, ImageUrlUtils.format(item.avatar, DisplayUtils.getScreenWidth(mContext) / 3))
        helper.setText(R.id.txv_content, item.label)
        updateChatButton(helper, item)
    }

    private fun updateChatButton(holder: DefaultViewHolder, bean: CouplingsBean) {
        val text: Int
        val textDrawable: Int
        val bg: Int
        // Friend status wins over the like flag, so a friend always gets the chat look. Otherwise
        // an item that is not liked shows follow, and a liked one shows unfollow with the same
        // follow icon.
        when {
            bean.is_friend -> {
                text = R.string.common_chat
                textDrawable = R.drawable.common_ic_chat
                bg = R.drawable.main_ic_chat
            }
            !bean.is_like -> {
                text = R.string.common_follow
                textDrawable = R.drawable.common_ic_follow
                bg = R.drawable.main_ic_arrow
            }
            else -> {
                text = R.string.common_unfollow
                textDrawable = R.drawable.common_ic_follow
                bg = R.drawable.main_ic_follow
            }
        }
        val btn = holder.getView<TextView>(R.id.tv_chat)
        btn.text = mContext.getString(text)
        // Sets only the left drawable; the zeros clear the top, right and bottom slots.
        btn.setCompoundDrawablesWithIntrinsicBounds(textDrawable, 0, 0, 0)
        holder.getView<View>(R.id.btn_join_chat).setBackgroundResource(bg)
    }

    override fun convertPayloads(helper: DefaultViewHolder, item: CouplingsBean, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        payloads.forEach { any ->
            if (any == "like")
                updateChatButton(helper, item)
        }
    }
}
