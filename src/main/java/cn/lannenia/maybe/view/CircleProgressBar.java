/*
 * Draws the whole ring on each onDraw from three values; each setter stores its value and asks for
 * a redraw.
 */
package cn.lannenia.maybe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring of lineCount segments from the top, clockwise; the share progress/max of them is drawn
 * filled, the rest faint.
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int lineCount = 1;
    private float max = 100;
    private float progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setLineCount(int lineCount) {
        // At least one segment, so the sweep division in onDraw never divides by zero.
        this.lineCount = Math.max(1, lineCount);
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        // The stroke is a tenth of the short side, and the ring is inset by a full stroke; for
        // example, 100×100 gives stroke 10 and oval 10..90.
        ring.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        float sweep = 360f / lineCount;
        float gap = lineCount > 1 ? Math.min(4f, sweep / 4) : 0;
        // Progress is capped at max, and a max at or below zero fills none. For example, 8
        // segments at progress 50 of 100 fill round(4.0) = 4. Each segment spans 45°, drawn as a
        // 41° arc after a 4° gap.
        int filled = max <= 0 ? 0 : Math.round(lineCount * Math.min(progress, max) / max);
        for (int i = 0; i < lineCount; i++) {
            paint.setColor(i < filled ? Color.WHITE : 0x40FFFFFF);
            canvas.drawArc(ring, -90 + i * sweep + gap / 2, sweep - gap, false, paint);
        }
    }
}
