/*
 * Predicate matching an IMUserInfo whose uid equals the given LantaRenUser's uid, read anew on
 * each call.
 */
package app.lantaren.manager

import cn.lannenia.im.bean.keep.IMUserInfo
import cn.lannenia.im.lantaren.model.LantaRenUser

private class UserUidMatcher(private val user: LantaRenUser) : (IMUserInfo) -> Boolean {
    override fun invoke(imUserInfo: IMUserInfo): Boolean {
        return imUserInfo.uid == user.uid
    }
}
