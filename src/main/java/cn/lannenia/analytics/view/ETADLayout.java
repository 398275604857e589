package cn.lannenia.analytics.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import analytics.core.EventType;

public class ETADLayout extends RelativeLayout {
    /**
     * md defaults to 1 and pos and args to empty strings; no shown code changes them.
     */
    public int md = 1;
    public String pos = "";
    public String args = "";

    public ETADLayout(Context context) {
        super(context);
        EventType.VIEW.getValue();
        EventType.CLICK.getValue();
        initMetrics(context);
    }

    public ETADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        EventType.VIEW.getValue();
        EventType.CLICK.getValue();
        initMetrics(context);
    }

    public ETADLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        EventType.VIEW.getValue();
        EventType.CLICK.getValue();
        initMetrics(context);
    }

    /**
     * The width and height are read into locals and not kept.
     */
    public final void initMetrics(Context context) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

    }

    /**
     * This method ignores its argument and leaves md unchanged.
     */
    public void setChildEventData(int md) {

    }

    public String getArgs() {
        return args;
    }

    public int getMd() {
        return md;
    }

    public String getPos() {
        return pos;
    }
}
