/*
 * Draws a circular progress arc on top of a background arc and animates it up to a target value.
 * initView reads colours, angles and stroke width from XML into two stroke paints. onMeasure makes
 * the view square and fits the arc rectangle inside it. animateTo stores the target and starts a
 * ProgressAnimation. Each frame of that animation recomputes currentSweep, optionally updates a
 * TextView and the paint through the listener, and requests a redraw that onDraw paints.
 */
package cn.lannenia.favo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import cn.lannenia.favo.R;

import app.util2.DensityUtils;

public class CircleBarView extends View {

    /**
     * 进度画笔
     */
    public Paint progressPaint;
    /**
     * 底色画笔
     */
    public Paint backPaint;

    public OnAnimationListener listener;

    public ProgressAnimation animation;

    /**
     * 进度条颜色
     */
    public int progressColor;
    /**
     * 底色
     */
    public int backColor;
    public float startAngle;
    public float sweepAngle;
    public float strokeWidth;
    /**
     * Degrees of the progress arc currently drawn; set only by the animation.
     */
    public float currentSweep;
    /**
     * Remains empty until onMeasure finds room for the stroke, and nothing is drawn while it is
     * empty.
     */
    public RectF rect;
    public float progress;
    /**
     * Divisor for the progress fraction. A zero value makes the float division give an infinite or
     * NaN sweep.
     */
    public float maxNum;
    public int defaultSize;
    public TextView textView;
    public CircleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleBarView);
        // The defaults are green progress, gray background, a full 360-degree circle starting at 0
        // degrees and a 10dp stroke.
        progressColor = ta.getColor(R.styleable.CircleBarView_progress_color, Color.GREEN);
        backColor = ta.getColor(R.styleable.CircleBarView_bg_color, Color.GRAY);
        startAngle = ta.getFloat(R.styleable.CircleBarView_start_angle, 0);
        sweepAngle = ta.getFloat(R.styleable.CircleBarView_sweep_angle, 360);
        strokeWidth = ta.getDimension(R.styleable.CircleBarView_bar_width, DensityUtils.dp2px(context, 10));
        ta.recycle();

        progress = 0;
        maxNum = 100;

        defaultSize = DensityUtils.dp2px(context, 100);

        rect = new RectF();

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        backPaint = new Paint();
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setColor(backColor);
        backPaint.setAntiAlias(true);
        backPaint.setStrokeWidth(strokeWidth);
        backPaint.setStrokeCap(Paint.Cap.ROUND);

        animation = new ProgressAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The background always spans the full sweepAngle, so the progress arc, drawn second,
        // covers part of it.
        canvas.drawArc(rect, startAngle, sweepAngle, false, backPaint);
        canvas.drawArc(rect, startAngle, currentSweep, false, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = measureSize(defaultSize, widthMeasureSpec);
        int height = measureSize(defaultSize, heightMeasureSpec);
        int min = Math.min(width, height);
        // The view is always square, sized by the smaller measured side.
        setMeasuredDimension(min, min);

        float diameter = min;
        // The rectangle is inset by half the stroke so the whole stroke fits inside the view. For
        // example, a 300px view with a 30px stroke gets (15, 15, 285, 285). When the view is
        // narrower than two strokes, the rectangle keeps its previous value.
        if (diameter >= strokeWidth * 2)
            rect.set(strokeWidth / 2, strokeWidth / 2, diameter - strokeWidth / 2,
                    diameter - strokeWidth / 2);
    }

    public final int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // EXACTLY uses the parent's size, AT_MOST caps the default at it, and UNSPECIFIED keeps
        // the 100dp default.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }

        return result;
    }

    public void setMaxNum(float num) {
        this.maxNum = num;
    }

    /**
     * 动画进度回调
     */
    public interface OnAnimationListener {
        /**
         * formatText supplies the text shown in the TextView on each frame. drawProgress can
         * change the progress paint before that frame is drawn.
         */
        String formatText(float interpolation, float progress, float maxNum);
        void drawProgress(Paint paint, float interpolation, float progress, float maxNum);
    }

    public void setOnAnimationListener(OnAnimationListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * The target is absolute and not added to the old one. Each call restarts from zero sweep,
     * because the animation always scales from interpolatedTime 0.
     */
    public void animateTo(float progress, int duration) {
        this.progress = progress;
        animation.setDuration(duration);
        startAnimation(animation);
    }

    public class ProgressAnimation extends Animation {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            // For example, with sweepAngle 360, progress 30, maxNum 100 and interpolatedTime 0.5,
            // the sweep is 54 degrees, and it ends at 108.
            currentSweep = interpolatedTime * sweepAngle * progress / maxNum;
            if (listener != null) {
                // The text is only updated when both a listener and a TextView are set.
                if (textView != null)
                    textView.setText(listener.formatText(interpolatedTime, progress, maxNum));
                listener.drawProgress(progressPaint, interpolatedTime, progress, maxNum);
            }
            postInvalidate();
        }
    }
}
