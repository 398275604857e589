package cn.lannenia.maybe.bean

/**
 *
 * @ProjectName:    Maybe
 * @Package:        cn.lannenia.maybe.bean
 * @ClassName:      VoiceSeatApply
 */
data class VoiceSeatApply(val serving_type: String?, val expect_mike: Int)
