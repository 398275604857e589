/*
 * On click, passes info's tree_entry to SchemeRouter.handleUri with null as the second argument,
 * the same as TreeEntryTapListener.
 */
package cn.lannenia.maybe.my

import android.view.View
import app.router.SchemeRouter
import cn.lannenia.maybe.my.model.bean.ManorHomeInfo

class TreeEntryClickListener(private val info: ManorHomeInfo) : View.OnClickListener {
    override fun onClick(v: View?) {
        SchemeRouter.handleUri(info.tree_entry, null)
    }
}
