/*
 * Debounces clicks across the whole app with one shared timestamp.
 */
package app.util2;

public class ClickUtil {

    public static long lastClickTime;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click within 1000 ms returns true and does not move the timestamp. For example, clicks
        // at 0, 600 and 1200 ms give false, true, false.
        if ( 0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
