package cn.lannenia.maybe.bean

import app.core.module.picker.SubListProvider

/**
 *function:  职业的列表一级bean
 */
data class MajorProfessionBean(
    val name: String,
    val list: List<MinorProfessionBean>
) : SubListProvider {
    /**
     * Exposes the second-level professions to the picker through SubListProvider; returns the same
     * list, not a copy.
     */
    override val subList: List<MinorProfessionBean>
        get() = list
}
