/*
 * Holds nullable title, text and description strings, a left and right user, and a cp record id.
 */
package cn.lannenia.maybe.bean.func

import cn.lannenia.im.bean.keep.UserCouplesBean

data class CpGuideBean(
    val title: String?,
    val text: String?,
    val left_user: UserCouplesBean?,
    val right_user: UserCouplesBean?,
      val desc: String?,
      val cp_record_id: Long? // cp表id
)
