package cn.lannenia.maybe.bean

/**
 * 视频邀约入口
 */
data class VideoInviteEntranceBean(val avatar: String?, val count: Int)
