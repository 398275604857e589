package cn.lannenia.maybe.message.group.bean

import androidx.annotation.Keep

/**
 * @Description 群声望信息
 */
@Keep
data class GroupReputationBean(
    /**
     * 总声望
     */
    val total_reputation: String?,
    /**
     * 当前等级
     */
    val current_level: String?,
    /**
     * 下一等级
     */
    val next_level: String?,
    /**
     * 升级所需声望
     */
    val need_reputation: Int?,
    /**
     * 当前等级已有声望
     */
    val current_reputation: Int?,
    /**
     * 声望说明
     */
    val explanation: String?,
    /**
     * 声望说明url
     */
    val explanation_link: String?
)
