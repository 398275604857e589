/*
 * Adds the base spacing to each tag cell and a much larger bottom offset to cells in the last row,
 * assuming three items per row.
 */
package cn.lannenia.favo.login

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import lib.core.app.widget.decoration.SpaceItemDecoration

/**
 * 个人标签间距，最后一行底部额外留白
 */
class TagSpacingDecoration(private val bottomPadding: Int,
                           left: Int,
                           top: Int,
                           right: Int,
                           bottom: Int) : SpaceItemDecoration(left,
    top,
    right,
    bottom) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildAdapterPosition(view)
        val count = state.itemCount
        // Rows are rounded up: 7 items give 3 rows, so only position 6 gets bottomPadding times
        // 25.
        val totalRow = if (count % 3 == 0) count / 3 else count / 3 + 1
        if (count > 0 && (itemPosition / 3) == totalRow - 1) {
            outRect.bottom = bottomPadding * 25
        }
    }
}
