/*
 * Holds the data for a chat guide prompt, with derived flags for call type, camera closing and the
 * pick-up entrance.
 */
package cn.lannenia.maybe.bean

import cn.lannenia.common.bean.HighLightTextBean

data class ChatGuideBean(
    val auto_match_type: Int,//1 语音 2视频
    val ok_btn_text: String?,
    val title: String?,
    var diamond_not_enough_tip: String?,
    val top_right_tag: String?,
    val video_url: String?,
    var cover: String?,
    var next_pop_time: Long?,
    val nick: String?,
    val belong_user: Long?,
    val avatar: String?,
    val tip_pic: String?,
    val direct_call_uid: Long,
    val real_auth_pic: String?,
    val tags: String?,
    val pick_up_tips: String?,
    val support_close_camera: Int = 0,
    val match_text: HighLightTextBean?,
    val pick_up_entrance: PickUpEntrance?,
    val dial_durations: Long?
) {
    /**
     * A type of 1 is voice and 2 is video; any other value makes both flags false.
     */
    val isAudioChat: Boolean
        get() = auto_match_type == 1

    val isVideoChat: Boolean
        get() = auto_match_type == 2

    /**
     * Only 1 allows closing the camera; the default 0 does not.
     */
    val isSupportCloseCamera: Boolean
        get() = support_close_camera == 1

    fun showPickUp(): Boolean {
        return pick_up_entrance != null
    }
}
