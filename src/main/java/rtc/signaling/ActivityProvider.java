package rtc.signaling;

import android.app.Activity;

/**
 * Supplies the activity classes and notification settings used for calls.
 */
public interface ActivityProvider {
    Class<? extends Activity> getCallActivity();
    Class<? extends Activity> getOutgoingActivity();
    Class<? extends Activity> getIncomingActivity();
    int getNotificationId();
    int getNotificationType();
}
