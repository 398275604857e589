package cn.lannenia.maybe.bean

import java.util.ArrayList

/**
 * 语音房流列表页面入参
 */
data class LantaRenFlowBean(
  val has_next: Boolean,
  /**自己的自动加入房间信息,针对开了自动加入房间的用户**/
  val auto_join_info: LantaRenListBean?,
  /**广告信息**/
  val ad_list: ArrayList<BannerBean>?,
  /**正常类型**/
  val flow: ArrayList<LantaRenListBean>?,
  /**随机老房子、新房子推荐**/
  val content: ArrayList<LantaRenListBean>?,
  /**直播分类**/
  val room_types: ArrayList<LantaRenType>?
)
