/*
 * A replacement span that reserves a fixed width in pixels for its text and draws nothing. The
 * covered characters become blank space of that width, whatever their content or font.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class FixedWidthSpan extends ReplacementSpan {
    public final int width;

    /**
     * Constructor.
     *
     * @param width the width in pixels
     */
    public FixedWidthSpan(int width) {
        this.width = width;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
    }
}
