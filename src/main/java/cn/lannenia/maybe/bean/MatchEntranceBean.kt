/*
 * Match entry data; isVideoMatch is true only for the video quick-match type, so a null type
 * counts as not video.
 */
package cn.lannenia.maybe.bean

data class MatchEntranceBean(var tip: String?, val type: String?, val users: List<MatchUserBean>?) {
    fun isVideoMatch(): Boolean = "VIDEO_QUICK_MATCH" == type
}
