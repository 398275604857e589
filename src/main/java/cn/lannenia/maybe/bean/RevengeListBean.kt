/*
 * One list entry: two users plus a contact button and a revenge button, each nullable.
 */
package cn.lannenia.maybe.bean

import cn.lannenia.maybe.bean.UserInfo

data class RevengeListBean(
    val user: UserInfo?,
    val relate_user: UserInfo?,

    // 联系TA按钮
    val contact_button: RevengeButtonBean?,
    // 复仇按钮
    val revenge_button: RevengeButtonBean?
)
