package cn.lannenia.maybe.bean

/**
 * Description: 神秘人对象
 */

data class MysteryPeopleInfo(val avatar: String?, val nick: String?, var accid: String?, val uid: Long?)
