/*
 * Groups the reward task list with its background image and entry icon strings.
 */
package cn.lannenia.maybe.bean

data class NewbieRewardsTaskGuide(val tasks: List<NewbieRewardsTaskBean>?,
                                  val bg_img: String?,// 背景图
                                  val task_entry_icon: String?// 任务浮层入口
)
