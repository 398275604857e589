/*
 * Gives position 0 a span of four and every other item one.
 */
package cn.lannenia.maybe.message.lantaren

import androidx.recyclerview.widget.GridLayoutManager

public class HeaderSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
  public override fun getSpanSize(position: Int): Int {
    return if (position == 0) 4 else 1
  }
}
