/*
 * Wraps a meeting config with a description and an integer status; data may be null.
 */
package cn.lannenia.maybe.bean

data class MeetingConfigBeanWrapper(
  val desc: String?,
  val status: Int,
  val data: MeetingConfigBean?
)
