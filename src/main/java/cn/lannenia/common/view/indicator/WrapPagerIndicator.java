/*
 * Draws a rounded block behind every tab title and a fill-coloured one over the current title that
 * follows the pager. Positions come from onPositionDataProvide; onPageScrolled moves the fill
 * rectangle, and onDraw paints all blocks and then the fill on top.
 */
package cn.lannenia.common.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * A rounded block behind each title in the normal colour, and one in the fill colour behind the
 * current title that slides with the pager.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF current = new RectF();
    private int normalColor;
    private int fillColor;
    private List<PositionData> positions;

    public WrapPagerIndicator(Context context) {
        super(context);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before positions arrive nothing is drawn, and the fill stays empty until the first
        // scroll.
        if (positions == null) {
            return;
        }
        // A radius of half the view height rounds the ends fully when the blocks are as tall as
        // the view.
        float radius = getHeight() / 2f;
        paint.setColor(normalColor);
        for (PositionData data : positions) {
            canvas.drawRoundRect(new RectF(data.mLeft, data.mTop, data.mRight, data.mBottom), radius, radius, paint);
        }
        paint.setColor(fillColor);
        canvas.drawRoundRect(current, radius, radius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData from = positions.get(Math.min(position, positions.size() - 1));
        PositionData to = positions.get(Math.min(position + 1, positions.size() - 1));
        // Left and right move linearly while top and bottom stay those of the current title: going
        // from 0..100 to 120..220 at offset 0.25, the fill spans 30 to 130.
        current.set(from.mLeft + (to.mLeft - from.mLeft) * positionOffset, from.mTop,
                from.mRight + (to.mRight - from.mRight) * positionOffset, from.mBottom);
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }
}
