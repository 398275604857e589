// Stand-in for YImagePicker (com.ypx.imagepicker): the picker pages' status bar: full screen, or on a
// screen with a cutout a status bar in the given colour.
package com.ypx.imagepicker.utils;

import android.app.Activity;
import android.view.WindowInsets;
import android.view.WindowManager;

public class PStatusBarUtil {
    public static void fullScreenWithCheckNotch(Activity activity, int statusBarColor) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets != null && insets.getDisplayCutout() != null) {
            activity.getWindow().setStatusBarColor(statusBarColor);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
