package cn.lannenia.maybe.bean

/**
 *
 * @ProjectName:    Maybe
 * @Package:        cn.lannenia.maybe.bean
 * @ClassName:      LantaRenOpenDetailBean
 * @Description:     开语音房详情
 */
data class LantaRenOpenDetailBean(val voice_room_id: Long,
                                   val room_name: String?,
                                   var room_type: String?,
                                   var cover_img: String?,
                                   var serving_type: String?,
                                   val room_types: List<LantaRenType>?,
                                   val allow_group_view_tip: String?,
                                   val cannot_open_group_view_tip: String?)
