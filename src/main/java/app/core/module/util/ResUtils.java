package app.core.module.util;

/** Server flags sent as numbers. */
public class ResUtils {
    /** A numeric flag is set when it is not 0 (as the beans' parcels write booleans). */
    public static boolean isTrue(int flag) {
        return flag != 0;
    }
}
