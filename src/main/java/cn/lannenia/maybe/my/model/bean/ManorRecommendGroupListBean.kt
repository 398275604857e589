/*
 * Wraps a single nullable GroupListBean for a recommended group entry.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep
import cn.lannenia.maybe.message.group.bean.GroupListBean

@Keep
data class ManorRecommendGroupListBean(
    val group: GroupListBean?
)
