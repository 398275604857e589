/*
 * One voice-room background, holding its image URL and an optional tag.
 */
package cn.lannenia.maybe.bean

data class LantaRenBgImg(val voice_room_bg_url: String?, val tag: String?)
