/*
 * Indents a paragraph by the stripe plus the gap, and paints the stripe into that reserved margin.
 * getLeadingMargin sizes the room and drawLeadingMargin fills it.
 */
package app.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * A quote mark: a vertical stripe of the given colour and width beside each line, with gap
 * between it and the text.
 */
public class CustomQuoteSpan implements LeadingMarginSpan {
    public final int color;
    public final int stripeWidth;
    public final int gap;

    public CustomQuoteSpan(int color, int stripeWidth, int gap) {
        this.color = color;
        this.stripeWidth = stripeWidth;
        this.gap = gap;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return stripeWidth + gap;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline,
                                  int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // The paint is shared with the text drawing, so its style and colour are saved here and
        // restored after the stripe.
        Paint.Style style = paint.getStyle();
        int oldColor = paint.getColor();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // dir is 1 or -1 with the paragraph direction, so the stripe runs from the margin edge x
        // toward the text; x 100, width 4, dir -1 gives 96 to 100.
        canvas.drawRect(x, top, x + dir * stripeWidth, bottom, paint);
        paint.setStyle(style);
        paint.setColor(oldColor);
    }
}
