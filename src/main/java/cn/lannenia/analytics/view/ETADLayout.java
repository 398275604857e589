package cn.lannenia.analytics.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import analytics.core.EventType;
import app.tracking.EventTracker;
import app.tracking.ViewPositioner;

public class ETADLayout extends RelativeLayout {
    /**
     * md defaults to 1 and pos and args to empty strings until setEventInfo/setEventExtras.
     */
    public int md = 1;
    public String pos = "";
    public String args = "";
    public long contentId;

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

    /**
     * The content id and module of the view event this layout reports; the last value is not
     * kept.
     */
    public void setEventInfo(long contentId, int md, int index) {
        this.contentId = contentId;
        this.md = md;
    }

    /** The position comes second, as the voice room list passes it ("-category.index"). */
    public void setEventExtras(String extra, String pos, String args) {
        this.pos = pos;
        this.args = args;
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

    /**
     * Reports this layout as seen (a view event with its md, pos and args) the first time it lies,
     * at least in part, between top and bottom in window coordinates; ViewPositioner keeps when.
     */
    public void checkExposure(int top, int bottom) {
        int[] location = new int[2];
        getLocationInWindow(location);
        String key = String.valueOf(System.identityHashCode(this));
        if (location[1] + getHeight() <= top || location[1] >= bottom
                || ViewPositioner.getExposeTimes().containsKey(key)) {
            return;
        }
        ViewPositioner.getExposeTimes().put(key, System.currentTimeMillis());
        EventTracker.logViewEventFull(getContext(), contentId, md, pos, args, "");
    }

    /** Reports a click on this item with the event info and extras it was given. */
    public void reportClickEvent() {
        EventTracker.logClickEventFull(getContext(), contentId, md, pos, args, "");
    }
}
