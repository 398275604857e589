/*
 * Handles a tap on a steal list item by opening a user's manor through the activity's presenter.
 * Group items first show a member picker for the group's id. Picking a member opens that member's
 * manor, while a null result switches the list fragment into group mode. Items that are not steal
 * beans are ignored.
 */
package cn.lannenia.maybe.my

import android.view.View
import app.dialog.StealMemberDialogFragment
import app.util4.firstNonEmpty
import app.userprofile.StealListFragment
import cn.lannenia.maybe.my.model.bean.ManorStealItemBean
import com.chad.library.adapter.base.BaseQuickAdapter

internal class ItemClickHandler(
    private val fragment: StealListFragment,
    private val activity: ManorActivity
) : Function3<BaseQuickAdapter<*, *>, View, Int, Unit> {
    override fun invoke(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        val item = adapter.getItem(position)
        if (item is ManorStealItemBean) {
            if (item.isGroupItem()) {
                // 分组条目：先弹出成员列表，选中成员后进入其庄园
                StealMemberDialogFragment.show(
                    activity.supportFragmentManager, item.group_id.firstNonEmpty(0L)
                ) { member ->
                    if (member != null) {
                        member.uid?.toLong()?.let {
                            activity.presenter.toUserManor(it)
                        }
                    } else {
                        fragment.setGroupMode(true)
                    }
                }
            } else {
                // A null uid skips navigation.
                item.uid?.toLong()?.let {
                    activity.presenter.toUserManor(it)
                }
            }
        }
    }
}
