/*
 * Binds each FansBean to a row of the fans list. convert fills the whole row and ends with
 * updateFollowButton; convertPayloads reruns only updateFollowButton when the row is refreshed
 * with the "follow" payload.
 */
package cn.lannenia.favo.ui.main.attention

import android.view.View
import android.widget.TextView

import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.favo.bean.FansBean

import com.chad.library.adapter.base.BaseQuickAdapter

import core.image.loader.ImageLoaderProvider
import core.app.common.image.ImageUrlUtils
import core.app.main.util.DimenUtils

class FansAdapter : BaseQuickAdapter<FansBean, DefaultViewHolder>(R.layout.main_item_fans) {

    override fun convert(helper: DefaultViewHolder, item: FansBean) {
        val itemAvatar = helper.getView<NetImageView>(R.id.iv_fans_avatar)
        ImageLoaderProvider.get().load(mContext, itemAvatar, ImageUrlUtils.format(item.avatar, 55))
        helper.setText(R.id.tv_nick, item.nick_name)
        helper.setText(R.id.tv_rank, item.content)
        helper.setText(R.id.txv_content, item.desc)
        // The chat layout and the avatar go to the adapter's child-click callback, and the chat
        // layout is also the view that updateFollowButton styles.
        helper.addOnClickListener(R.id.layout_fans_chat, R.id.iv_fans_avatar)
        updateFollowButton(helper, item)
    }

    fun updateFollowButton(helper: DefaultViewHolder, item: FansBean) {
        val followText = helper.getView<TextView>(R.id.tv_fans_follow)
        val followLayout = helper.getView<View>(R.id.layout_fans_chat)
        // A relation of 0 with a negative end_time is treated as 2: relation 0 with end_time -1
        // gives 2, and relation 0 with end_time 10 stays 0.
        val relation = item.relation.let {
            if (it == 0 && item.end_time < 0) 2 else it
        }
        DimenUtils.setFollowState(mContext, followLayout, followText, relation, item.end_time)
    }

    override fun convertPayloads(helper: DefaultViewHolder, item: FansBean, payloads: MutableList<Any>) {
        super.convertPayloads(helper, item, payloads)
        payloads.forEach { any ->
            if (any == "follow")
                updateFollowButton(helper, item)
        }
    }
}
