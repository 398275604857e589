/*
 * A ClickableSpan used for looks alone. The one-argument constructor leaves underlined false, so
 * the text is colored but not underlined.
 */
package app.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 只设置文字颜色和下划线，点击不做处理
 */
public class ClickableSpanWrapper extends ClickableSpan {
    public int color;
    public boolean underlined;

    public ClickableSpanWrapper(int color) {
        this.color = color;
    }

    public ClickableSpanWrapper(int color, boolean underlined) {
        this.color = color;
        this.underlined = underlined;
    }

    @Override
    public void onClick(View widget) {

    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Runs first, so the color and underline set next replace the link styling that
        // ClickableSpan applies.
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(underlined);
    }
}
