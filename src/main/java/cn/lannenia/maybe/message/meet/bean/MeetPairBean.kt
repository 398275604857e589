/*
 * Holds a meet room pairing: two paired users, a target user, the rewarded uid with its
 * highlighted tip, and a pair tip.
 */
package cn.lannenia.maybe.message.meet.bean

import androidx.annotation.Keep
import cn.lannenia.common.bean.HighLightTextBean
import com.example.work.bean.keep.UserInfoLite

@Keep
data class MeetPairBean(
    val meet_room_id: Long?,
    val reward_uid: Long?,
    val reward_tip: HighLightTextBean?,
    val pair_tip: String?,
    val user_one: UserInfoLite?,
    val user_two: UserInfoLite?,
    val target_user: UserInfoLite?
)
