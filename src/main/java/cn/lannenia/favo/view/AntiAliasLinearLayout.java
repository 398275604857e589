/*
 * A LinearLayout that draws its children with anti-aliasing and bitmap filtering turned on. A
 * single filter is made for each instance and set on the canvas before the children are drawn.
 */
package cn.lannenia.favo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AntiAliasLinearLayout extends LinearLayout {
    /**
     * Clears no paint flags, since the first argument is 0, and adds the anti-alias and
     * bitmap-filter flags to every paint used under this canvas.
     */
    public PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
            | Paint.FILTER_BITMAP_FLAG);

    public AntiAliasLinearLayout(Context context) {
        super(context);
    }

    public AntiAliasLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AntiAliasLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AntiAliasLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // This has to come before super, so the filter is in place when each child draws.
        canvas.setDrawFilter(drawFilter);
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
