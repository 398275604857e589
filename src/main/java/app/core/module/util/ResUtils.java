package app.core.module.util;

import cn.lannenia.maybe.MainApplication;

/** Server flags sent as numbers, and the app's string resources. */
public class ResUtils {
    /** A numeric flag is set when it is not 0 (as the beans' parcels write booleans). */
    public static boolean isTrue(int flag) {
        return flag != 0;
    }

    /** A string resource of the app. */
    public static String getString(int resId) {
        return MainApplication.getAppContext().getString(resId);
    }
}
