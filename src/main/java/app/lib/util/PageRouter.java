package app.lib.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Hands the launcher the number shown on the app icon: openPage(activity, count, launcherClass)
 * sends the launcher badge broadcast for the given launcher activity (MainBottomTabHelper passes
 * the tab index plus the unread count, and SplashActivity as the launcher class).
 */
public class PageRouter {
    private static final PageRouter INSTANCE = new PageRouter();

    public static PageRouter getInstance() {
        return INSTANCE;
    }

    public void openPage(Activity activity, int count, String launcherClassName) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", activity.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        activity.sendBroadcast(intent);
    }
}
