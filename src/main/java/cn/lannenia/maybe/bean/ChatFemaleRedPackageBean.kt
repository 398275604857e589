/*
 * Holds a red package's description, remaining seconds and tip, each nullable.
 */
package cn.lannenia.maybe.bean

data class ChatFemaleRedPackageBean(
    val red_package_desc: String?,
    val residue_second: Int?,
    val tip: String?
)
