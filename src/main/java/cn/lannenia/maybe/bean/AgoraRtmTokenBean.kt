/*
 * Wraps a single nullable rtm_token string and holds nothing else.
 */
package cn.lannenia.maybe.bean

data class AgoraRtmTokenBean(
    val rtm_token: String?
)
