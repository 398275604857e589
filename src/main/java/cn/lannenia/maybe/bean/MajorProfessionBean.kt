package cn.lannenia.maybe.bean

import app.core.main.dialog.LinkedItem

/**
 *function:  职业的列表一级bean
 */
data class MajorProfessionBean(
    val name: String,
    val list: List<MinorProfessionBean>
) : LinkedItem {
    /**
     * Exposes the second-level professions to the picker through LinkedItem; returns the same
     * list, not a copy.
     */
    override val subList: List<MinorProfessionBean>
        get() = list
}
