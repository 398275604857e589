/*
 * Builds the rows of a share list: nickname, avatar with its dress, online marker, optional tag
 * text, and an invite button whose clicks are routed to the adapter's item-child click listener.
 * Rows whose item has both a start and an end color get a left-to-right gradient card with a top
 * margin. All other rows stay transparent and flush.
 */
package cn.lannenia.maybe.message.voiceroom.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.lantaren.manager.VoiceRoomShareBean
import app.util2.DensityUtils
import app.util2.UiUtils
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.work.view.AvatarView

class LantaRenShareAdapter(data: MutableList<VoiceRoomShareBean>) : BaseQuickAdapter<VoiceRoomShareBean, DefaultViewHolder>(R.layout.item_voice_room_share, data) {
    override fun convert(helper: DefaultViewHolder, item: VoiceRoomShareBean?) {
        val csContent = helper.getView<ConstraintLayout>(R.id.cs_content)
        val avatarView = helper.getView<AvatarView>(R.id.avatar_view)
        val tvNickName = helper.getView<TextView>(R.id.tv_nick_name)
        val tvTag = helper.getView<TextView>(R.id.tv_tag)
        val tvOnline = helper.getView<TextView>(R.id.tv_online)
        if (item != null) {
            tvNickName.text = item.nickName
            avatarView.setAvatarAndDress(item.avatar, item.avatarDress)
            tvOnline.visibility = if (item.isOnline) View.VISIBLE else View.GONE
            if (item.tag.isNullOrEmpty()) {
                tvTag.visibility = View.GONE
            } else {
                tvTag.text = item.tag
                tvTag.visibility = View.VISIBLE
            }

            // The existing layout params object is edited in place, and each branch sets
            // topMargin, so a recycled row never keeps the margin of the item it showed before.
            val params = csContent.layoutParams as ConstraintLayout.LayoutParams
            // Both colors are needed; if either is null or empty, the card falls back to the
            // transparent color resource with no top margin.
            if (item.startColor.isNullOrEmpty() || item.endColor.isNullOrEmpty()) {
                csContent.setBackgroundResource(R.color.trans)
                params.topMargin = 0
            } else {
                val fromColor = UiUtils.parseColorSafe(item.startColor)
                val toColor = UiUtils.parseColorSafe(item.endColor)
                csContent.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(fromColor, toColor))
                // 10 dp is converted to pixels for the current display density, e.g. 30 px at a
                // density of 3.
                params.topMargin = DensityUtils.dip2px(mContext, 10f)
            }
            helper.addOnClickListener(R.id.tv_invite)
        }
    }
}
