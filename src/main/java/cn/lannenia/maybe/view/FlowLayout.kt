/*
 * Wraps children into rows. onMeasure measures each child and packs it into the current Segment
 * until the next child would pass the width inside the padding, summing the row heights as it
 * goes. onLayout then places those Segments from top to bottom. The rows are rebuilt on every
 * measure. With fillLine set, each row except the last spreads its leftover width evenly across
 * its children.
 */
package cn.lannenia.maybe.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes

class FlowLayout : ViewGroup {

    companion object {

    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        @AttrRes defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {

    }

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)


    /** 每行各个View之间的水平间距 */
    var horizontalSpace = 0
        get() = if (field == 0) 30 else field

    /** 行与行之间的垂直间距 */
    var verticalSpace = 0
        get() = if (field == 0) 30 else field

    /** 是否将当前行排满 */
    var fillLine = false

    /**
     * Rows from the latest onMeasure, in top-to-bottom order; currentLine is always the last one.
     */
    private val lines = ArrayList<Segment>()
    // 当前行
    private lateinit var currentLine: Segment

    private fun startNewLine() {
        Segment().also {
            currentLine = it
            lines.add(it)
        }
    }

    private fun resetLines() {
        lines.clear()
        startNewLine()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        var curT = paddingTop
        for (i in lines.indices) {
            lines[i].also {
                if (i == lines.size - 1) {
                    it.layoutViews(curT, false) // 最后一行不填充
                } else {
                    it.layoutViews(curT, fillLine)
                }
                // Each row's top is the previous row's top plus that row's maxHeight and
                // verticalSpace.
                curT += it.maxHeight + verticalSpace
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        resetLines() // 重新测量要重置行

        var height = 0 // 记录测量出来的高度
        val lineWidth = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val lineHeight = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val childCount = childCount
        for (k in 0 until childCount) {
            val child = getChildAt(k)
            measureChild(child, widthMeasureSpec, heightMeasureSpec) // 测量孩子
            // 如果已有的宽度 + 水平间距 + 即将添加的孩子宽度 > 行宽 就另起一行
            if (currentLine.usedWidth + horizontalSpace + child.measuredWidth > lineWidth - paddingLeft - paddingRight) {
                // Example with 300 px inside the padding and spacing 30: for children of 100 px,
                // the checks 0+30+100 and 100+30+100 fit, but 230+30+100=360 does not, so the
                // third child opens a second row.
                height += currentLine.maxHeight + verticalSpace // 累加高度
                startNewLine()
            }
            currentLine.addView(child) // 将孩子添加到当前的segment
            // 加上最后一行的高度
            if (k == childCount - 1) {
                // verticalSpace is added only between rows; with no children the height stays 0.
                height += currentLine.maxHeight
            }
        }

        val width = if (widthMode != MeasureSpec.UNSPECIFIED) {
            lineWidth
        } else {
            // Padding is added only when the width is unspecified; the row breaking above leaves
            // room for padding.
            lineWidth + paddingLeft + paddingRight
        }

        val realHeight = if (heightMode == MeasureSpec.EXACTLY) {
            lineHeight
        } else {
            height + paddingTop + paddingBottom
        }

        setMeasuredDimension(width, realHeight)
    }

    // 一行
    inner class Segment {
        val views = ArrayList<View>()
        var usedWidth = 0
        var maxHeight = 0

        fun addView(view: View) {
            // usedWidth is the sum of the child widths plus one horizontalSpace for each gap
            // between neighbours.
            usedWidth += view.measuredWidth
            if (view.measuredHeight > maxHeight) maxHeight = view.measuredHeight
            views.add(view)
            if (views.size > 1) {
                usedWidth += horizontalSpace
            }
        }

        /**
         * Fill example: with 300 px of measured width, no padding and usedWidth 230 over two
         * children, extra is 35. Each child becomes 135 px and the row ends at 300. Integer
         * division drops any remainder.
         */
        fun layoutViews(top: Int, fill: Boolean) {
            if (views.size == 0) return

            var curL = paddingLeft
            // 剩余空间 / 孩子数量
            val extra = (measuredWidth - paddingLeft - paddingRight - usedWidth) / views.size

            for (v in views) {
                val right = if (fill) {
                    v.measuredWidth + curL + extra
                } else {
                    v.measuredWidth + curL
                }

                // Children are re-measured at their final width with EXACTLY so that fill widths
                // take effect; the height spec 0 is UNSPECIFIED with size 0.
                v.measure(MeasureSpec.makeMeasureSpec(right - curL, MeasureSpec.EXACTLY), 0)
                v.layout(curL, top, right, top + v.measuredHeight)

                curL = right + horizontalSpace
            }
        }
    }

}
