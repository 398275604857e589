package cn.lannenia.maybe.bean

/**
 *function:  职业的列表的二级bean
 */
data class MinorProfessionBean(val name: String)
