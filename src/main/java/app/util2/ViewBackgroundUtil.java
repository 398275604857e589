package app.util2;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Rounded solid backgrounds for tip bubbles; radii and border widths are in dp.
 */
public class ViewBackgroundUtil {

    public static void setBackgroundRadius(View view, float radiusDp, int color) {
        setRoundedBackgroundWithBorder(view, radiusDp, color, 0f, 0);
    }

    public static void setRoundedBackgroundWithBorder(View view, float radiusDp, int color, float borderDp, int borderColor) {
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radiusDp * density);
        background.setColor(color);
        if (borderDp > 0) {
            background.setStroke(Math.max(1, Math.round(borderDp * density)), borderColor);
        }
        view.setBackground(background);
    }
}
