package cn.lannenia.maybe.message.group.bean

import androidx.annotation.Keep

/**
 * @Description 增加群声望的参数bean
 */
@Keep
data class GroupReputationAdd(
    /**
     * 群声望
     */
    val reputation: Int?
)
