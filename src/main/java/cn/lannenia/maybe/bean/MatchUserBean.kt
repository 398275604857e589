/*
 * Carries one matched user's avatar, which may be null.
 */
package cn.lannenia.maybe.bean

data class MatchUserBean(val avatar: String?)
