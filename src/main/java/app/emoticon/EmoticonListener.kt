/*
 * Callbacks for changes to an emoticon set: clearing, replacing by index, swapping two entries and
 * refreshing.
 */
package app.emoticon

import cn.lannenia.common.bean.EmoticonBean

interface EmoticonListener {
    fun clear()

    fun replace(index: Int,
                current: EmoticonBean?,
                target: EmoticonBean?)

    fun swap(
            current: EmoticonBean?,
            target: EmoticonBean?,
            oldIsDefault: Boolean)

    fun refresh()
}
