/*
 * Predicate matching an IMUserInfo whose uid equals the uid given at construction.
 */
package app.lantaren.manager

import cn.lannenia.im.bean.keep.IMUserInfo

private class UidMatcher(private val uid: Long) : (IMUserInfo) -> Boolean {
    override fun invoke(imUserInfo: IMUserInfo): Boolean {
        return imUserInfo.uid == uid
    }
}
