/*
 * Result bean that adds a nullable emoticon list to the base result fields.
 */
package cn.lannenia.maybe.message.lantaren.model.bean

import cn.lannenia.common.bean.EmoticonBean
import cn.lannenia.maybe.bean.BaseResultBean

data class EmoticonCombineBean(val emoticon_info: List<EmoticonBean>?) :
    BaseResultBean()
