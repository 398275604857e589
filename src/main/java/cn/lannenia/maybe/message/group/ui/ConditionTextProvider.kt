package cn.lannenia.maybe.message.group.ui

import app.core.main.dialog.DisplayNameFormatter
import cn.lannenia.maybe.message.group.bean.GroupAutoJoinConditionItem

/**
 * Supplies the text shown for each condition item in the select dialog.
 */
object ConditionTextProvider : DisplayNameFormatter {
    /**
     * Every item passed in must be a GroupAutoJoinConditionItem, otherwise the cast throws.
     */
    override fun getDisplayName(item: Any?): String? {
        return (item as GroupAutoJoinConditionItem).condition
    }
}
