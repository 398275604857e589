/*
 * Binds PerfectsBean items to cards with an avatar, a nickname, a label badge, a summary of age,
 * constellation and height, a verification icon and a like icon. convert fills the whole card, and
 * convertPayloads reruns only updateLikeIcon for the "like" payload.
 */
package cn.lannenia.favo.ui.main.find

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.PerfectsBean

import com.chad.library.adapter.base.BaseQuickAdapter

import core.image.loader.ImageLoaderProvider
import core.app.main.TextFormatHolder

class TodayPreciousAdapter : BaseQuickAdapter<PerfectsBean, DefaultViewHolder>(R.layout.main_item_today_precious) {
    override fun convert(helper: DefaultViewHolder, item: PerfectsBean) {
        helper.addOnClickListener(R.id.img_chat)
        val itemAvatar = helper.getView<NetImageView>(R.id.ivAvatar)
        ImageLoaderProvider.get().load(mContext, itemAvatar, item.avatar)
        helper.setText(R.id.tv_nick, item.nick_name)
        helper.setText(R.id.tvLabel, item.label)
        // Two specific label texts each get their own badge background, and any other label,
        // including null, gets main_pic_most_like.
        when (item.label) {
            "最佳新人" -> helper.setBackgroundRes(R.id.tvLabel,
                    R.drawable.main_pic_newcomer_best)
            "高分颜值" -> helper.setBackgroundRes(R.id.tvLabel,
                    R.drawable.main_pic_best_face)
            else -> helper.setBackgroundRes(R.id.tvLabel,
                    R.drawable.main_pic_most_like)
        }
        val builder = TextFormatHolder.builder.clear()
        // isFirst records that something has already been appended, so " | " only goes between
        // parts that are present. For example, age 22 with an empty constellation and height "170"
        // gives the year text for 22, then " | 170cm".
        var isFirst = false
        item.age.takeIf {
            it != 0
        }?.also {
            isFirst = true
            builder.append(mContext.getString(R.string.common_year, it))
        }
        item.constellation.takeIf { !it.isNullOrEmpty() }?.also {
            if (isFirst) {
                builder.append(" | ")
            }
            isFirst = true
            builder.append(item.constellation)
        }
        item.height.takeIf { !it.isNullOrEmpty() }?.also {
            if (isFirst) {
                builder.append(" | ")
            }
            builder.append("${item.height}cm")
        }
        helper.setText(R.id.txv_content, builder)
        // Status 1 passes true to setGone and sets the verification icon; any other value passes
        // false and clears the image with resource 0.
        if (item.real_identity_status == 1) {
            helper.setGone(R.id.ivRole, true)
            helper.setImageResource(R.id.ivRole, R.drawable.common_ic_video_authentication)
        } else {
            helper.setGone(R.id.ivRole, false)
            helper.setImageResource(R.id.ivRole, 0)
        }
        updateLikeIcon(helper, item)
    }


    fun updateLikeIcon(holder: DefaultViewHolder, bean: PerfectsBean) {
        // Being a friend overrides the like flag. Otherwise only an is_like of true shows the
        // loved icon, and anything else shows the plain like icon.
        val res = if (bean.is_friend)
            R.drawable.main_ic_already_fate
        else
            when (bean.is_like) {
                true -> R.drawable.main_ic_already_love
                else -> R.drawable.main_ic_like
            }
        holder.setImageResource(R.id.img_chat, res)
    }

    override fun convertPayloads(helper: DefaultViewHolder, item: PerfectsBean, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        payloads.forEach { any ->
            if (any == "like")
                updateLikeIcon(helper, item)
        }
    }
}
