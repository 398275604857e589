package cn.lannenia.maybe.bean

/**
 *
 * @ProjectName:    Maybe
 * @Package:        cn.lannenia.maybe.bean
 * @ClassName:      LantaRenLiveUserWrapper
 */
data class LantaRenLiveUserWrapper(val content: List<LantaRenLiveUserBean>?)
