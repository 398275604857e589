/*
 * Gives grid position 0 the first span size and every later position the second. RankFragment uses
 * this to make the top entry 2x2 and the rest 1x1.
 */
package cn.lannenia.favo.ui.main.rank

import cn.lannenia.favo.ui.main.SpannedGridLayoutManager

class SpanSizeLookup(
    private val spanSizeFirst: SpannedGridLayoutManager.SpanSize,
    private val spanSizeOther: SpannedGridLayoutManager.SpanSize
) : SpannedGridLayoutManager.SpanSizeProvider {
    override fun getSpanSize(position: Int): SpannedGridLayoutManager.SpanSize {
        return if (position == 0) {
            spanSizeFirst //第一个[SpanSize]将占据2 x 2个spans。
        } else {
            spanSizeOther //第二个[SpanSize]将占据1 x 1个spans。
        }
    }
}
