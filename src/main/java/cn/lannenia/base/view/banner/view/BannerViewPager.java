/*
 * A ViewPager whose swipe paging follows the public scrollable flag, which callers change through
 * setScrollable or the field itself; the next touch event sees the new value.
 */
package cn.lannenia.base.view.banner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * View pager whose touch scrolling can be switched off
 */
public class BannerViewPager extends ViewPager {

    public boolean scrollable = true;

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the gesture to child views. Besides scrollable, the pager must
        // hold a child view or sit past item 0 before the superclass may intercept or handle it.
        return scrollable && (getCurrentItem() != 0 || getChildCount() != 0) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && (getCurrentItem() != 0 || getChildCount() != 0) && super.onTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
