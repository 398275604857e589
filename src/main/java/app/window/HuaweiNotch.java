/*
 * Applies notch handling for one vendor. On API 28 and later it uses the standard cutout mode.
 * Below that, it wraps the window's layout params in the vendor's LayoutParamsEx class by
 * reflection and adds a flag to it. Any failure is printed and logged.
 */
package app.window;

import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class HuaweiNotch {

    public static void applyHuawei(Window window) {
        if (window == null) {
            return;
        }
        if (CutoutWindow.isCutoutSupported()) {
            CutoutWindow.applyCutoutMode(window);
        } else {
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            try {
                // Loading the class by name keeps this code running on devices that lack it. There
                // it throws ClassNotFoundException, which the catch below handles.
                Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                Constructor<?> con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                Object layoutParamsExObj = con.newInstance(layoutParams);
                Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
                method.invoke(layoutParamsExObj, 0x00010000);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("test", "other Exception");
            }
        }
    }
}
