package app.util2;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Rounded solid backgrounds for tip bubbles and views' sizes; radii and border widths are in dp.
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

    /** Sets the view's layout size in pixels (-1 = match parent, -2 = wrap content). */
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
