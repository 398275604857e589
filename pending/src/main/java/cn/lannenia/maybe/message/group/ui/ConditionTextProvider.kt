package cn.lannenia.maybe.message.group.ui

import cn.lannenia.maybe.dialog.ItemTextProvider
import cn.lannenia.maybe.message.group.bean.GroupAutoJoinConditionItem

/**
 * Supplies the text shown for each condition item in the select dialog.
 */
object ConditionTextProvider : ItemTextProvider {
    /**
     * Every item passed in must be a GroupAutoJoinConditionItem, otherwise the cast throws.
     */
    override fun getText(item: Any?): String {
        return (item as GroupAutoJoinConditionItem).condition
    }
}
