/*
 * Chooses notch handling from the device manufacturer string, upper-cased and trimmed. Two names
 * get their vendor helpers, and any other name gets the standard cutout mode.
 */
package app.window;

import android.os.Build;
import android.view.Window;

public class NotchHelper {
    public static void applyNotch(Window window) {
        switch (getManufacturer()) {
            case "HUAWEI":
                HuaweiNotch.applyHuawei(window);
                break;
            case "XIAOMI":
                XiaomiNotch.applyXiaomi(window);
                break;
            default:
                CutoutWindow.applyCutoutMode(window);
                break;
        }
    }

    public static String getManufacturer() {
        String deviceManufacturer = Build.MANUFACTURER;
        // A null manufacturer becomes an empty string, which falls to the default case.
        return deviceManufacturer != null ? deviceManufacturer.toUpperCase().trim() : "";
    }
}
