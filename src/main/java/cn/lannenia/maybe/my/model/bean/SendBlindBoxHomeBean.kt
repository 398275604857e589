package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep

/**
 * 赠送盲盒页面数据
 *
 * title 页面标题
 */
@Keep
data class SendBlindBoxHomeBean(val before_infos: MutableList<SendBlindBoxInfo>?, val content_tips: String?, val title: String?)
