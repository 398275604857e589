/*
 * Pairs a non-null reward bean with a from string, both required.
 */
package app.events

import cn.lannenia.im.bean.keep.NewRedPackageRewardBean

data class NewRedPackageRewardEvent(val redPackage: NewRedPackageRewardBean, val from: String)
