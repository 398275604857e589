/*
 * Approves every two-level trigger from a refresh layout by always returning true.
 */
package cn.lannenia.maybe.makefriends

import com.scwang.smartrefresh.layout.api.OnTwoLevelListener
import com.scwang.smartrefresh.layout.api.RefreshLayout

object AlwaysTrueFilter : OnTwoLevelListener {
    override fun onTwoLevel(newItem: RefreshLayout): Boolean {
        return true
    }
}
