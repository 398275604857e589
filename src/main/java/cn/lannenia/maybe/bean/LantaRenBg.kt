/*
 * Wraps an optional list of voice-room background image entries.
 */
package cn.lannenia.maybe.bean

data class LantaRenBg(val background_list: List<LantaRenBgImg>?)
