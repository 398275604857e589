/*
 * Lists room managers with avatar and nickname, and shows a remove button whose clicks go to the
 * adapter's item-child click listener.
 */
package cn.lannenia.maybe.message.voiceroom.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.im.bean.keep.IMUserInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class LantaRenManagerAdapter(data: MutableList<IMUserInfo>) : BaseQuickAdapter<IMUserInfo, BaseViewHolder>(R.layout.item_voice_room_manager, data) {
    override fun convert(helper: BaseViewHolder, info: IMUserInfo?) {
        val ivAvatar = helper.getView<NetImageView>(R.id.iv_avatar)
        val ivRemove = helper.getView<ImageView>(R.id.iv_remove)
        val tvNick = helper.getView<TextView>(R.id.tv_nick)
        if (info != null) {
            ivAvatar.loadImage(info.avatar, R.drawable.icon_avatar_default)
            tvNick.text = info.nick_name
            // Only users with a positive uid get the remove button and its click registration; for
            // example, uid 0 hides the button, so that row cannot be removed from this list.
            if (info.uid > 0) {
                ivRemove.visibility = View.VISIBLE
                helper.addOnClickListener(R.id.iv_remove)
            } else {
                ivRemove.visibility = View.GONE
            }
        }
    }
}
