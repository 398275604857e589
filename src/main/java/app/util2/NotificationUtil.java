package app.util2;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Notification settings of the app, as the video recorder reads them before it mutes the system
 * stream (which needs Do Not Disturb access from Android N on).
 */
public class NotificationUtil {

    public static boolean hasNotificationPolicyAccess(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager != null && manager.isNotificationPolicyAccessGranted();
    }
}
