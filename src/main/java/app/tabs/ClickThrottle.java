/*
 * Treats a click as too fast when it comes less than 1500 ms after the last accepted click.
 * Rejected clicks keep the old timestamp: with a click accepted at 1000, a click at 2000 is
 * rejected and one at 2600 is accepted.
 */
package app.tabs;

/**
 * 防抖处理
 * 点击间隔时间
 */
public class ClickThrottle {
    public static long lastClickTime;

    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        long diff = currentClickTime - lastClickTime;
        // A zero or negative gap counts as accepted and resets the timestamp.
        if (0 < diff && diff < 1500) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }

}
