package cn.lannenia.maybe.makefriends

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.events.TrendUnlockedPayload
import app.events.DurationFlagsPayload
import app.events.IdTextPayload
import app.util2.JsonBuilder
import cn.lannenia.analytics.view.ETADLayout
import cn.lannenia.common.image.NetImageView
import cn.lannenia.favo.R
import cn.lannenia.maybe.bean.MakeFriendsItemBean
import cn.lannenia.maybe.bean.UnlockDataBean
import cn.lannenia.maybe.view.VideoTagNetImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.work.view.AvatarView

/**
 * The make-friends flow (recommended, new and nearby tabs): one row a user, or a launch banner.
 * @param nick the tab's name, reported with each row's view and click events
 */
class MakeFriendsFlowAdapter(private val nick: String?) :
    BaseQuickAdapter<MakeFriendsItemBean, BaseViewHolder>(R.layout.item_make_friends_flow) {

    override fun convert(helper: BaseViewHolder, item: MakeFriendsItemBean?) {
        item ?: return
        val adLayout = helper.getView<ETADLayout>(R.id.ad_layout)
        val launchView = helper.getView<NetImageView>(R.id.iv_launch)
        val launch = item.launch
        // A launch row shows only its banner image; the pages route every tap on it to its link.
        if (launch != null && (launch.isMix || launch.isAlone)) {
            adLayout.setEventInfo(launch.id, 8, 0)
            launchView.visibility = View.VISIBLE
            launchView.loadImage(launch.urlPath, R.drawable.img_loading_placeholder)
            helper.setGone(R.id.cs_user, false)
        } else {
            adLayout.setEventInfo(item.uid, 8, 0)
            launchView.visibility = View.GONE
            helper.setGone(R.id.cs_user, true)
            bindUser(helper, item)
        }
        adLayout.setEventExtras("", "", JsonBuilder.create().put("tab", nick).json.toString())
        helper.addOnClickListener(R.id.ad_layout, R.id.iv_action, R.id.lottie_view_action)
    }

    private fun bindUser(helper: BaseViewHolder, item: MakeFriendsItemBean) {
        helper.getView<AvatarView>(R.id.avatar_view).setAvatarAndDress(item.avatar, item.avatar_dress)
        helper.setText(R.id.tv_nick, item.nick)
        val ageView = helper.getView<TextView>(R.id.tv_age)
        ageView.text = "${if (item.age > 0) item.age else 18}岁"
        ageView.setCompoundDrawablesWithIntrinsicBounds(
            if (item.sex == 1) R.drawable.icon_boy else R.drawable.icon_girl, 0, 0, 0
        )
        // A user in a voice room shows where they are; everyone else their online or distance text.
        val status = if ((item.voice_room_id ?: 0L) > 0L) item.getLiveTag() else item.online_status_desc
        helper.setText(R.id.tv_online_status, status)
            .setGone(R.id.tv_online_status, !status.isNullOrEmpty())
            .setText(R.id.tv_signature, item.signature)
            .setGone(R.id.tv_signature, !item.signature.isNullOrEmpty())
        bindMedias(helper, item)
        // The action is a pick-up until the user is picked up, then a chat.
        helper.setImageResource(R.id.iv_action, if (item.pick_up) R.drawable.icon_chat else R.drawable.icon_pick_up)
            .setGone(R.id.iv_recommend_pick_up_diamond, item.recommend_pick_up && !item.pick_up)
            .setGone(R.id.iv_pickup_gift, false)
        if (!item.pick_up) {
            helper.getView<LottieAnimationView>(R.id.lottie_view_action).apply {
                cancelAnimation()
                progress = 0f
                visibility = View.GONE
            }
        }
    }

    /** The user's trend pictures, locked ones as placeholders, in as many slots as the row has. */
    private fun bindMedias(helper: BaseViewHolder, item: MakeFriendsItemBean) {
        val medias = item.medias?.filter { it.hasContent() }.orEmpty()
        helper.setGone(R.id.ll_medias, medias.isNotEmpty())
        MEDIA_SLOTS.forEachIndexed { index, id ->
            val slot = helper.getView<VideoTagNetImageView>(id)
            val media = medias.getOrNull(index)
            slot.visibility = if (media == null) View.GONE else View.VISIBLE
            if (media != null) {
                slot.loadImage(media.photoUrl, !media.unlock)
                slot.setTagVisible(media.isVideo)
            }
        }
    }

    /** A trend was paid for elsewhere: its pictures are unlocked in every row that shows them. */
    fun onTrendUnlockEvent(payload: TrendUnlockedPayload) {
        data.forEachIndexed { index, item ->
            val medias = item.medias?.filter { it.trend_id == payload.trendId && !it.unlock }.orEmpty()
            if (medias.isNotEmpty()) {
                medias.forEach { it.unlock = true }
                notifyItemChanged(index + headerLayoutCount)
            }
        }
    }

    /** A user (payload.id) changed the dress around their avatar (payload.text, empty when taken off). */
    fun onAvatarDressEvent(payload: IdTextPayload) {
        data.forEachIndexed { index, item ->
            if (item.uid == payload.id) {
                item.avatar_dress = payload.text
                notifyItemChanged(index + headerLayoutCount)
            }
        }
    }

    /** A user (payload.value) was picked up elsewhere (firstFlag); secondFlag tells whether a pick-up task is left. */
    fun onPickUpEvent(payload: DurationFlagsPayload) {
        data.forEachIndexed { index, item ->
            if (item.uid == payload.value) {
                item.pick_up = payload.firstFlag
                notifyItemChanged(index + headerLayoutCount)
                if (payload.firstFlag) clearRecommendPickUp(payload.secondFlag, index)
            }
        }
    }

    /** The picked-up row no longer recommends a pick-up; once no pick-up task is left, no row does. */
    fun clearRecommendPickUp(hasPickUpTask: Boolean, position: Int) {
        data.forEachIndexed { index, item ->
            if (item.recommend_pick_up && (index == position || !hasPickUpTask)) {
                item.recommend_pick_up = false
                if (index == position) {
                    getViewByPosition(index + headerLayoutCount, R.id.iv_recommend_pick_up_diamond)?.visibility = View.GONE
                } else {
                    notifyItemChanged(index + headerLayoutCount)
                }
            }
        }
    }

    /** The row at position was just picked up: its action turns into a chat, with the pick-up gift if one came. */
    fun playUnlockAnimation(unlockData: UnlockDataBean?, position: Int) {
        val row = position + headerLayoutCount
        val actionView = getViewByPosition(row, R.id.iv_action) as? ImageView
        if (actionView == null) {
            // Off screen: binding it again shows the chat state.
            notifyItemChanged(row)
            return
        }
        actionView.setImageResource(R.drawable.icon_chat)
        getViewByPosition(row, R.id.iv_recommend_pick_up_diamond)?.visibility = View.GONE
        (getViewByPosition(row, R.id.lottie_view_action) as? LottieAnimationView)?.apply {
            visibility = View.VISIBLE
            playAnimation()
        }
        val gift = unlockData?.pickup_gift_image
        if (!gift.isNullOrBlank()) {
            (getViewByPosition(row, R.id.iv_pickup_gift) as? NetImageView)?.apply {
                visibility = View.VISIBLE
                loadImage(gift, 0)
            }
        }
    }

    companion object {
        private val MEDIA_SLOTS = intArrayOf(R.id.image_1, R.id.image_2, R.id.image_3)
    }
}
