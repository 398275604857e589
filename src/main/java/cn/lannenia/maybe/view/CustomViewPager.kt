/*
 * A ViewPager whose swiping can be switched off: when pageScrollEnabled is false, both touch hooks
 * return false, so the pager neither intercepts its children's touches nor scrolls pages.
 */
package cn.lannenia.maybe.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    var pageScrollEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return pageScrollEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return pageScrollEnabled && super.onTouchEvent(event)
    }
}
