/*
 * Holds two nullable tags, one for audio and one for video quick meetings.
 */
package cn.lannenia.maybe.bean

data class MeetingConfigBean(
  val audio_quick_meeting_tag: String?,
  val video_quick_meeting_tag: String?
)
