/*
 * Renders voice-room seats, each showing mic state, heart rate and either its occupant or an empty
 * placeholder labelled by seat index. convert does the full bind. convertPayloads lets callers
 * refresh only the heart-rate row by notifying with the payload "REFRESH_HEART_RATE". Clicks on
 * the empty-seat icon and the avatar reach the adapter's item-child click listener.
 */
package cn.lannenia.maybe.message.voiceroom.adapter

import android.annotation.SuppressLint
import app.util4.GenderIconHelper
import cn.lannenia.common.base.adapter.DefaultViewHolder
import cn.lannenia.favo.R
import cn.lannenia.im.lantaren.model.LantaRenSeat
import cn.lannenia.im.lantaren.model.LantaRenUser
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.work.view.AvatarView

class SeatAdapter(list: java.util.ArrayList<LantaRenSeat>?) : BaseQuickAdapter<LantaRenSeat, DefaultViewHolder>(R.layout.item_voice_room_seat, list) {
    @SuppressLint("SetTextI18n")
    override fun convertPayloads(helper: DefaultViewHolder, seat: LantaRenSeat?, payloads: List<Any>) {
        super.convertPayloads(helper, seat, payloads)
        //做部分刷新
        for (o in payloads) {
            if (o == "REFRESH_HEART_RATE" && seat != null) {
                // A null or blank heart rate hides the row with setVisible(false), which keeps its
                // space, unlike setGone.
                if (seat.heart_rate == null || seat.heart_rate.isBlank()) {
                    helper.setVisible(R.id.ll_heart_beat, false)
                } else {
                    helper.setVisible(R.id.ll_heart_beat, true).setText(R.id.tv_heart_beat_value, seat.heart_rate)
                }
            }
        }
    }

    /**
     * A negative index gives an empty string and index 0 gets its own fixed label. Any other index
     * is placed before a fixed suffix, e.g. 3 gives "3号麦位".
     */
    fun seatLabel(index: Int): String {
        if (index < 0) {
            return ""
        }
        return if (index == 0) "主持麦位" else "${index}号麦位"
    }

    override fun convert(viewHolder: DefaultViewHolder, seat: LantaRenSeat) {
        val status = seat.status
        val user: LantaRenUser? = seat.user
        val mAvatarView = viewHolder.getView<AvatarView>(R.id.avatar_view)
        // STATUS_ON shows the mic-active animation, the three muted statuses show the mute icon
        when (status) {
            LantaRenSeat.STATUS_OPEN -> {
                viewHolder.setGone(R.id.iv_mute_status, false).setGone(R.id.lottie_view_mic_active, false)
            }
            LantaRenSeat.STATUS_SELF_MUTED -> {
                viewHolder.setVisible(R.id.iv_mute_status, true).setGone(R.id.lottie_view_mic_active, false)
            }
            LantaRenSeat.STATUS_ON -> {
                viewHolder.setGone(R.id.iv_mute_status, false)
                        .setVisible(R.id.lottie_view_mic_active, true)
            }
            LantaRenSeat.STATUS_FORBIDDEN, LantaRenSeat.STATUS_BOTH_MUTED -> {
                viewHolder.setVisible(R.id.iv_mute_status, true).setGone(R.id.lottie_view_mic_active, false)
            }
        }

        // Same rule as the partial refresh in convertPayloads, so the two must change together.
        if (seat.heart_rate == null || seat.heart_rate.isBlank()) {
            viewHolder.setVisible(R.id.ll_heart_beat, false)
        } else {
            viewHolder.setVisible(R.id.ll_heart_beat, true).setText(R.id.tv_heart_beat_value, seat.heart_rate)
        }
        // Null user fields fall back to empty text, gender 0, and empty avatar and dress strings.
        if (seat.isOn()) {
            viewHolder.setText(R.id.tv_nick, if (user?.nick == null) "" else user.nick)
                    .setVisible(R.id.avatar_view, true)
                    .setVisible(R.id.iv_sex, true)
                    .setImageResource(R.id.iv_sex, GenderIconHelper.getSmallResByGender(user?.sex
                            ?: 0))
                    .setGone(R.id.iv_seat_empty, false)
            mAvatarView.setAvatarAndDress(if (user?.avatar == null) "" else user.avatar, if (user?.avatar_dress == null) "" else user.avatar_dress)
        } else {
            // This branch runs after the status block, so an empty seat hides the mic animation
            // even when its status is STATUS_ON.
            viewHolder.setText(R.id.tv_nick, seatLabel(seat.index))
                    .setGone(R.id.iv_sex, false)
                    .setVisible(R.id.avatar_view, false)
                    .setGone(R.id.lottie_view_mic_active, false)
                    .setVisible(R.id.iv_seat_empty, true)
        }
        // Both ids are registered on every bind, occupied or not, so the click handler must tell
        // the cases apart by view id and seat state.
        viewHolder.addOnClickListener(R.id.iv_seat_empty, R.id.avatar_view)
    }

}
