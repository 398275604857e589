/*
 * Pairs an optional red-package reward with optional rating data.
 */
package cn.lannenia.maybe.bean

data class VideoRewardWrapper(val reward_info: CommonRedPackageBean?, val rating_info: AVChatRatingWrapperBean?)
