/*
 * Converts between dp, sp and pixels using the display metrics read from the context's resources
 * on every call, and reads the screen size from the same metrics. All dp-to-pixel names forward to
 * dp2px. Adding 0.5 before the int cast rounds positive values to the nearest pixel, while
 * negative values are truncated toward zero instead.
 */
package app.util2;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and dp/sp to pixel conversions, rounded to the nearest pixel. Callers reach the same
 * conversion under several names (dp2px, dpToPx, dip2px, dipToPx, dp).
 */
public class DensityUtils {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        // For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // scaledDensity also includes the user's font-size setting, so the same sp value can give
        // more pixels than dp2px.
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int pxToDp(Context context, float px) {
        // For example, 100 px at density 3 gives 33.33 + 0.5 = 33.83, so 33 dp.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return AppUtils.getStatusBarHeight(context);
    }
}
