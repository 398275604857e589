package cn.lannenia.maybe.bean

/**
 *
 * @ProjectName:    Maybe
 * @Package:        cn.lannenia.maybe.bean
 * @ClassName:      LantaRenLiveUserBean
 * @Description:     语音房上麦用户信息
 */
data class LantaRenLiveUserBean(val avatar: String?,
                                 val im_account: UserInfo.ImAccountBean?,
                                 val nick_name: String?,
                                 val sex: Int?,
                                 val uid: Long?,
                                 val voice_room_id: Long?)
