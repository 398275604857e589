package cn.lannenia.maybe.bean

/**
 * 通话设置
 * @param audio_chat_switch 语音接听 开关 true-开启  false-关闭
 * @param auto_pick_up_switch 自动接听 开关 true-开启  false-关闭
 * @param video_chat_switch 视频接听 开关 true-开启  false-关闭
 * @param price_configs 通话价格配置信息列表
 * @param help_schema 帮助页面路由
 * @param help_tip 帮助页面文案
 * @param cover_setting 封面设置
 * @param pickup_msg 接听信息
 */
data class ChatSettingBean(
        val audio_chat_switch: Boolean,
        val auto_pick_up_switch: Boolean,
        val video_chat_switch: Boolean,
        val price_configs: List<PriceConfig>?,
        var help_schema: String?,
        var help_tip: String?,
        val cover_setting: CallCover?,
        val pickup_msg: PickUpMessage?
)
