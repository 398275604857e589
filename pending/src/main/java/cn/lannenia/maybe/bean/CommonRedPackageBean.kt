package cn.lannenia.maybe.bean

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable through Parcelize. Every field is nullable, so callers must handle absent values.
 */
@Parcelize
data class CommonRedPackageBean(
    val icon_url: String?,//任务图标
    val task_name: String?,//任务名称
    val task_name_tip: String?,//任务名称提示
    val task_title: String?,//任务标题
    val task_left_tip: String?,//任务剩余进度提示
    val reward_title: String?,//奖励标题
    val reward_unit: String?,//奖励单位
    val reward_amount: String?,// 奖励金额
    val red_pack_flag: Long?
) : Parcelable {
    /**
     * These are plain string keys. Any comparison against them must use the exact same spelling.
     */
    companion object {
        const val TYPE_CHAT = "TYPE_CHAT"//聊天红包
        const val TYPE_CHAT_PAY = "TYPE_CHAT_PAY"
        const val TYPE_MEET_VOICE = "TYPE_MEET_VOICE"
        const val TYPE_PICKUP = "TYPE_PICKUP"
        const val TYPE_USER_INFO = "TYPE_USER_INFO"// 用户信息填写红包
        const val TYPE_AV_CHAT = "TYPE_AV_CHAT"
    }
}
