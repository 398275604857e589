/*
 * A RecyclerView that can cap its own height. The maxHeight attribute is read once at inflation.
 * On every measure pass, a positive maxHeight replaces the incoming height spec with an AT_MOST
 * spec of that size.
 */
package cn.lannenia.common.view

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

import cn.lannenia.common.R

class MaxHeightRecyclerView : RecyclerView {
    /**
     * Measured in pixels, and 0 or less means no cap. If it is set in code, it takes effect on the
     * next measure pass.
     */
    var maxHeight = 0

    constructor(context: Context) : super(context) {}
    constructor(
            context: Context,
            attrs: AttributeSet?
    ) : super(context, attrs) {
        applyAttributes(context, attrs)
    }

    constructor(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        applyAttributes(context, attrs)
    }

    fun applyAttributes(
            context: Context,
            attrs: AttributeSet?
    ) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView)
        // Keeps the current value when the attribute is absent. Enum values such as wrap_content
        // come back negative, which leaves the cap off.
        maxHeight = array.getLayoutDimension(R.styleable.MaxHeightRecyclerView_maxHeight, maxHeight)
        array.recycle()
    }

    override fun onMeasure(
            widthSpec: Int,
            heightSpec: Int
    ) {
        // Example: with maxHeight 600 and a parent spec of EXACTLY 1000, the list measures against
        // AT_MOST 600, so it ends at most 600 px tall and a shorter list stays shorter.
        super.onMeasure(widthSpec, if (maxHeight > 0) MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) else heightSpec)
    }
}
