package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public class CircleLeadingMarginSpan implements LeadingMarginSpan {
    /**
     * Static and shared by every instance, so it keeps the radius of whichever span created it
     * first.
     */
    public static Path circlePath;

    public final int color;
    public final int radius;
    public final int gap;

    /**
     * Constructor.
     *
     * @param color  the fill color of the circle
     * @param radius the radius of the circle
     * @param gap the space between the circle and the text
     */
    public CircleLeadingMarginSpan(int color, int radius, int gap) {
        this.color = color;
        this.radius = radius;
        this.gap = gap;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline,
                                  int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // The cast requires Spanned text. Drawing only on the span's first line gives a multi-line
        // paragraph one bullet.
        if (((Spanned) text).getSpanStart(this) == start) {
            Paint.Style style = paint.getStyle();
            // The paint is also used for the text, so its color and style are saved here and
            // restored below.
            int lastColor = paint.getColor();

            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);

            if (canvas.isHardwareAccelerated()) {
                if (circlePath == null) {
                    // Lazy init. The path is also shared by all spans since it is never modified.
                    circlePath = new Path();
                    circlePath.addCircle(0.0f, 0.0f, radius, Path.Direction.CW);
                }
                canvas.save();
                // The center sits radius away from the margin edge in the text direction, where
                // dir is +1 or -1, and halfway between top and bottom. For example, x 0, dir 1 and
                // radius 6 give center x 6.
                canvas.translate(x + dir * radius, (top + bottom) / 2.0f);
                canvas.drawPath(circlePath, paint);
                canvas.restore();
            } else {
                canvas.drawCircle(x + dir * radius, (top + bottom) / 2.0f, radius, paint);
            }

            paint.setColor(lastColor);
            paint.setStyle(style);
        }
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Diameter plus gap. For example, radius 6 and gap 10 reserve 22 px.
        return 2 * radius + gap;
    }
}
