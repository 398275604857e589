/*
 * Describes one steal-list entry that may be a member or a group; show_hand and selected are var,
 * so they can change after creation.
 */
package cn.lannenia.maybe.my.model.bean

import androidx.annotation.Keep
import app.util4.firstNonEmpty

@Keep
data class ManorStealItemBean(val avatar: String?, val name: String?, var show_hand: Boolean, var selected: Boolean, val uid: Long?, val group_id: Long?, val sex: Int?) {

    /**
     * Passes group_id through firstNonEmpty with 0L, so a group counts only when the result is
     * above zero.
     */
    fun isGroupItem(): Boolean {
        return group_id.firstNonEmpty(0L) > 0//认为群item
    }

    /**
     * Needs avatar to be exactly the empty string; a null avatar gives false. Both ids, passed
     * through firstNonEmpty with -1L, must be zero or below.
     */
    fun isStealOtherItem(): Boolean {
        return avatar == "" && uid.firstNonEmpty(-1L) <= 0L && group_id.firstNonEmpty(-1L) <= 0L
    }

}
