package cn.lannenia.maybe.bean

import cn.lannenia.common.bean.HighLightTextBean

/**
 * @Description： 游戏暗号 消息（派对世界）
 */
data class GameMessage(
    /*跳转游戏 schema */
    var game_home_scheme: String?,
    /*游戏标题 */
    var game_home_title: String?,
    /* 玩家暗号 schema */
    var gather_scheme: String?,
    /* 暗号文案 */
    var gather_title: String?,
    /* 图标 */
    var item_icon_url: String?,
    /* 游戏名称 */
    var item_title: String?,
    /* 动态图标 */
    var dynamic_icon: String?,
    /* 系统名称 */
    var plant_config_name: String?,
    /* 时间戳 */
    var event_time: Long?,
    /* id  */
    var id: Long?,
    /* 消息文案 */
    var message: HighLightTextBean?,
    var jump_to: String?
)
