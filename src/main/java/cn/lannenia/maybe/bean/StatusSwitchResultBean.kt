/*
 * Carries the nullable audio and video chat switch values returned for a status change.
 */
package cn.lannenia.maybe.bean

data class StatusSwitchResultBean(val audio_chat_switch: Boolean?, val video_chat_switch: Boolean?)
