/*
 * Bundles a nullable public-screen message, user CP and newbie task guide.
 */
package cn.lannenia.maybe.bean

import cn.lannenia.im.bean.keep.UserCpBean

data class PublicBean(
    val public_screen_msg: PublicScreenBean?,
    val user_cp: UserCpBean?,
    val guide_task: NewbieRewardsTaskGuide?
)
