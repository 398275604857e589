package cn.lannenia.maybe.bean

/**
 * 直播结束信息
 */
data class LantaRenEndBean(
  val cover_img: String?,
  val diamond_cnt: String?,
  val live_duration: String?,
  val participate_user_cnt: String?,
  val room_name: String?,
  val no_live_tip: String?
)
