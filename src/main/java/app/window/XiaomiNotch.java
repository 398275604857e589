/*
 * On API 28 and later this uses the standard cutout mode. Below that it calls Window's
 * addExtraFlags by reflection and prints any failure, including a missing method.
 */
package app.window;

import android.view.Window;

import java.lang.reflect.Method;

public class XiaomiNotch {
    public static void applyXiaomi(Window window) {
        if (CutoutWindow.isCutoutSupported()) {
            CutoutWindow.applyCutoutMode(window);
        } else {
            try {
                Method method = Window.class.getMethod("addExtraFlags", int.class);
                method.invoke(window, 0x100 | 0x200 | 0x400);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
