package cn.lannenia.maybe.bean

/**
 *
 * @ProjectName:    Maybe
 * @Package:        cn.lannenia.maybe.bean
 * @ClassName:      LantaRenType
 * @Description:     语音房类型
 */
data class LantaRenType(val name: String,
                         val value: String,
                         val cid: Long,
                         var selected: Boolean)
