/*
 * One list result: nullable banner and user lists plus a has_next flag.
 */
package cn.lannenia.maybe.bean

data class MeetingListWrapper(
    var ad_list: List<BannerBean>?,
    var meeting_list: List<MeetingUserData>?,
    var has_next: Boolean
)
