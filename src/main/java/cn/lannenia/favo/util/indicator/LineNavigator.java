/*
 * Page indicator that draws a row of small dots, with the selected page shown as a wider rounded
 * bar, and can report taps on the dot nearest the tap. Dot centers live in circlePoints and are
 * rebuilt by calculateCirclePoints on layout, page selection, data change, and radius or spacing
 * changes. onDraw then paints each entry by comparing its index with selectedIndex. Because the
 * bar is four times wider than a dot, moving the selection shifts the dots around it, which is why
 * each selection change recomputes positions.
 */
package cn.lannenia.favo.util.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 线形指示器导航
 */
public class LineNavigator extends View implements IPagerNavigator {
    public int normalColor;
    public int selectedColor;
    public float roundRadius;
    public int strokeWidth;

    public int radius;
    public int circleSpacing;
    public int circleCount;

    /**
     * Centers of the dots in page order, each with y at half the view height.
     */
    public List<PointF> circlePoints = new ArrayList<PointF>();

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF rect = new RectF();

    public int selectedIndex;

    public boolean touchable;
    public CircleClickListener circleClickListener;
    public int touchSlop;
    public float downX;
    public float downY;

    public LineNavigator(Context context) {
        super(context);
        initDimensions(context);
    }

    public final void initDimensions(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        radius = UIUtil.dip2px(context, 2.5D);
        circleSpacing = UIUtil.dip2px(context, 8);
        strokeWidth = UIUtil.dip2px(context, 1);
        // This corner radius is well above half the bar height, so the bar's ends are drawn fully
        // round.
        roundRadius = UIUtil.dip2px(context, 30);
    }

    public final void drawSelectedCircle(Canvas canvas, PointF point) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(selectedColor);
        // The bar spans four radii each side of the center and one radius up and down: with radius
        // 5 at center x 47 it covers x 27 to 67 and is 10 px tall.
        float strokeRadius = radius;
        float top = point.y - strokeRadius;
        float bottom = point.y + strokeRadius;
        float offsetX = point.x - strokeRadius*4;
        float width = point.x + strokeRadius*4;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(offsetX, top, width, bottom, roundRadius, roundRadius, paint);
        } else {
            // Older APIs take a RectF, so the shared rect is reused instead of allocating one per
            // draw.
            rect.set(offsetX, top, width, bottom);
            canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
        }
    }

    public final int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return val;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                val = 0;
                // Tall enough for one dot plus a stroke on both sides, e.g. radius 5 and stroke 2
                // give 14 px before padding.
                val += strokeWidth * 2 + radius * 2;
                val += getPaddingTop() + getPaddingBottom();
                return val;
            default:
                return 0;
        }
    }

    public final int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return val;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                val = 0;
                // The bar counts as four dot diameters, hence three extra: three dots with radius
                // 5 and spacing 16 give 6 * 10 + 2 * 16 = 92, plus padding and 4 px of stroke,
                // which makes 96.
                val += (circleCount + 3) * radius * 2
                        + (circleCount - 1) * circleSpacing
                        + getPaddingLeft() + getPaddingRight();
                val += strokeWidth * 2;
                return val;
            default:
                return 0;
        }
    }

    public CircleClickListener getCircleClickListener() {
        return circleClickListener;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public int getCircleSpacing() {
        return circleSpacing;
    }

    public int getRadius() {
        return radius;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int len = circlePoints.size();
        for (int i = 0; i < len; i++) {
            PointF point = circlePoints.get(i);
            if (selectedIndex == i) {
                drawSelectedCircle(canvas, point);
            } else {
                drawNormalCircle(canvas, point);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Centers depend on the view height and left padding, so they are recomputed whenever
        // layout runs.
        calculateCirclePoints();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float curX = event.getX();
        float curY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (touchable) {
                    downX = curX;
                    downY = curY;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (circleClickListener != null) {
                    // Movement within touch slop on both axes counts as a tap. The dot with the
                    // closest x wins, ties keep the earlier index, and with no dots index 0 is
                    // still reported.
                    if (Math.abs(curX - downX) <= touchSlop && Math.abs(curY - downY) <= touchSlop) {
                        float max = Float.MAX_VALUE;
                        int index = 0;
                        for (int i = 0; i < circlePoints.size(); i++) {
                            float offset = Math.abs(circlePoints.get(i).x - curX);
                            if (offset < max) {
                                max = offset;
                                index = i;
                            }
                        }
                        circleClickListener.onClick(index);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setCircleClickListener(CircleClickListener circleClickListener) {
        // Registering a listener also turns on touch handling, so down events are consumed.
        if (!touchable) {
            touchable = true;
        }
        this.circleClickListener = circleClickListener;
    }

    public void setCircleCount(int circleCount) {
        // Positions are not rebuilt here; the new count shows only after notifyDataSetChanged or
        // the next layout.
        this.circleCount = circleCount;
    }

    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        calculateCirclePoints();
        invalidate();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        calculateCirclePoints();
        invalidate();
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        // Stroke width shifts the first center, but positions keep the old offset until the next
        // recalculation.
        invalidate();
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setFollowTouch(boolean followTouch) {
    }

    public final void calculateCirclePoints() {
        circlePoints.clear();
        if (circleCount > 0) {
            PointF point;
            int y = (int) (getHeight() / 2.0f + 0.5f);
            int spacing = circleSpacing;
            // Start x is half the stroke, rounded, plus left padding. Each entry advances by its
            // half-width to reach its center, then by the half-width plus spacing to reach the
            // next edge.
            int x = (int) (strokeWidth / 2.0f + 0.5f) + getPaddingLeft();
            for (int i = 0; i < circleCount; i++) {
                // Half-width is one radius for a dot and four radii for the bar: radius 5, spacing
                // 16, stroke 2 and three dots with index 1 selected give centers 6, 47 and 88.
                int diameter = radius;
                boolean selected = i == selectedIndex;
                if (selected) {
                    diameter = radius * 4;
                }
                x += diameter;
                point = new PointF(x, y);
                circlePoints.add(point);
                x += diameter + spacing;
            }
        }
    }

    public final void drawNormalCircle(Canvas canvas, PointF pointF) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(normalColor);
        canvas.drawCircle(pointF.x, pointF.y, radius, paint);
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        calculateCirclePoints();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        calculateCirclePoints();
        // With no dots there is nothing to redraw, so invalidate is skipped.
        if (circlePoints.isEmpty()) {
            return;
        }
        invalidate();
    }

    public interface CircleClickListener {
        void onClick(int index);
    }
}
