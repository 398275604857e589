package cn.lannenia.maybe.bean

import cn.lannenia.im.lantaren.model.LantaRenSeat

/**
 * @ProjectName:    Maybe
 * @Package:        cn.lannenia.maybe.bean
 * @ClassName:      VoiceSeatApproveWrapper
 */
data class VoiceSeatApproveWrapper(val operate_list: List<LantaRenSeat>?, val err_message: String?)
