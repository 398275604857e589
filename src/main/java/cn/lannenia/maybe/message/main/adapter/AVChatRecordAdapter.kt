/*
 * Binds one call-record row per item in a BaseQuickAdapter list. convert fills the record tip and
 * relative time, then the other user's name, avatar, status and tracking extras from user_info,
 * then a room-status badge picked from isOnSeat and isInRoom, and last the call-type icon. Each
 * branch sets visibility or content explicitly, because rows are recycled and a view left alone
 * keeps what it showed for an earlier item. Taps on the row container and the call-type icon are
 * registered on the holder as child clicks.
 */
package cn.lannenia.maybe.message.main.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.callrecord.bean.AVChatRecordBean as CallRecordBean
import app.chat2.ConversationItemHelper.setOnlineStatus
import app.util4.getColorFromString
import app.util2.JsonBuilder
import app.core.time.DateUtils
import cn.lannenia.common.image.NetImageView
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.UserInfo
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.work.view.AvatarView

/**
 * Description :  通话列表 adapter
 */
class AVChatRecordAdapter :
    BaseQuickAdapter<CallRecordBean, BaseViewHolder>(R.layout.item_avchat_record) {
    /**
     * Nothing is bound when beanInfo is null, so the row keeps whatever it was last given.
     */
    override fun convert(holder: BaseViewHolder, beanInfo: CallRecordBean?) {
        if (beanInfo != null) {
            val etadLayout: ETADLayout = holder.getView(R.id.ad_layout)
            val avatarView: AvatarView = holder.getView(R.id.avatar_view)
            val nickNameTxt: TextView = holder.getView(R.id.nick_name_txt)
            val messageTxt: TextView = holder.getView(R.id.message_txt)
            val timeTxt: TextView = holder.getView(R.id.time_txt)
            val chatTypeImg: ImageView = holder.getView(R.id.chat_type_img)
            val imgRealAuth: NetImageView = holder.getView(R.id.iv_real_auth)
            val tvStatus: TextView = holder.getView(R.id.tv_status)
            val lantaRenStatusCs: ConstraintLayout = holder.getView(R.id.voice_room_status_cs)
            val liveStatusTxt: TextView = holder.getView(R.id.live_status_txt)
            val lantaRenInImg: ImageView = holder.getView(R.id.voice_room_in_img)
            val lantaRenLiveLottie: ImageView = holder.getView<LottieAnimationView>(R.id.voice_room_live_lottie)
            messageTxt.text = beanInfo.record_tip
            timeTxt.text = DateUtils.getSimpleRelativeTime(beanInfo.time)
            val userInfo: UserInfo? = beanInfo.user_info
            // Without user_info, the name, avatar, status and tracking data are cleared so the
            // recycled row does not show what it last showed.
            if (userInfo != null) {
                // The event ids are passed through as they are; the third extra is a JSON object
                // string holding only uid, such as {"uid":123} for uid 123.
                etadLayout.setEventInfo(-10021, 5, 0)
                etadLayout.setEventExtras(
                    "",
                    "",
                    JsonBuilder.create().apply { put("uid", userInfo.uid) }.json.toString()
                )
                avatarView.setAvatarAndDress(userInfo.avatar, userInfo.avatar_dress)
                nickNameTxt.text = userInfo.nick_name
                // nick_color is parsed as a color string, and R.color.color_393939 is passed as
                // the fallback color.
                nickNameTxt.setTextColor(
                    getColorFromString(userInfo.nick_color, R.color.color_393939)
                )
                // Only online_status 1 maps to ONLINE; any other value maps to OFFLINE.
                setOnlineStatus(tvStatus, if (userInfo.online_status == 1) "ONLINE" else "OFFLINE")
                imgRealAuth.loadDefault(userInfo.real_auth_pic)
                avatarView.visibility = View.VISIBLE
            } else {
                etadLayout.setEventExtras("", "", "")
                // INVISIBLE rather than GONE keeps the avatar's space in the layout.
                avatarView.visibility = View.INVISIBLE
                nickNameTxt.text = ""
                nickNameTxt.setTextColor(getColorFromString("", R.color.color_393939))
                setOnlineStatus(tvStatus, "OFFLINE")
                imgRealAuth.setImageDrawable(null)
            }
            beanInfo.apply {
                // isOnSeat is tested first, so an item that is both on seat and in the room gets
                // the live animation and its background, and only in the room shows the enter icon
                // instead. Each matching branch sets both inner views, so the else branch only
                // needs to hide the container.
                when {
                    isOnSeat -> {
                        lantaRenInImg.visibility = View.GONE
                        lantaRenLiveLottie.visibility = View.VISIBLE
                        lantaRenStatusCs.setBackgroundResource(R.drawable.shape_ff1f73_80_r10_ff823b_40_r10)
                        lantaRenStatusCs.visibility = View.VISIBLE
                        liveStatusTxt.text = liveTag
                    }
                    isInRoom -> {
                        lantaRenInImg.visibility = View.VISIBLE
                        lantaRenLiveLottie.visibility = View.GONE
                        lantaRenStatusCs.setBackgroundResource(R.drawable.shape_b41eff_80_r10_ff769e_40_r10)
                        lantaRenStatusCs.visibility = View.VISIBLE
                        liveStatusTxt.text = liveTag
                    }
                    else -> {
                        lantaRenStatusCs.visibility = View.GONE
                    }
                }

            }
            // isVideo picks the video or audio icon only when isShowChatIcon is true; otherwise
            // the icon is removed from the layout.
            if (beanInfo.isShowChatIcon) {
                chatTypeImg.run {
                    visibility = View.VISIBLE
                    setImageResource(if (beanInfo.isVideo) R.drawable.icon_video_chat else R.drawable.icon_audio_chat)
                }
            } else {
                chatTypeImg.visibility = View.GONE
            }
            // These ids then reach the adapter's item-child click listener rather than the
            // whole-item click listener.
            holder.addOnClickListener(R.id.ad_layout, R.id.chat_type_img)
        }
    }
}
