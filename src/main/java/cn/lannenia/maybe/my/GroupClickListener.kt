/*
 * On click, opens the group profile for info's group_id through AppRouter. A null group_id does
 * nothing.
 */
package cn.lannenia.maybe.my

import android.view.View
import app.router.AppRouter
import cn.lannenia.maybe.my.model.bean.ManorHomeInfo

class GroupClickListener(private val info: ManorHomeInfo) : View.OnClickListener {
    override fun onClick(v: View?) {
        info.group_id?.let(AppRouter::openGroupProfile)
    }
}
