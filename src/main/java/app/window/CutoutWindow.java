/*
 * Lets a window draw into the display cutout area on API 28 and later by setting the short-edges
 * cutout mode. Older versions and a null window are left unchanged.
 */
package app.window;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class CutoutWindow {

    /**
     * Extend content to display cutout area in Android P(28) or higher versions
     *
     * @param window window
     */
    public static void applyCutoutMode(Window window) {
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                // The changed params take effect only once they are passed back through
                // setAttributes; any failure is only printed.
                window.setAttributes(layoutParams);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isCutoutSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}
