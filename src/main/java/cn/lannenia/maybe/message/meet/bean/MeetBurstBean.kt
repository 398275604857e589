/*
 * Holds a meet room burst message: ids, a local-show flag and one- and two-sided burst details.
 */
package cn.lannenia.maybe.message.meet.bean

import androidx.annotation.Keep
import com.example.work.bean.keep.BurstInfoBean

@Keep
data class MeetBurstBean(
    val meet_room_id: Long?,
    val burst_pair_id: Long?,
    val msg_local_show: Int?,
    val one_sided_burst: BurstInfoBean?,
    val two_sided_burst: BurstInfoBean?,
){
    /**
     * Null or any value other than 1 gives false.
     */
    fun isLocalShow() = msg_local_show != null && msg_local_show == 1
}
