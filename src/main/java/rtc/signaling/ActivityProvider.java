/*
 * Lets the host app tell the signaling layer which activity classes open video, audio and group
 * calls, and which int icon values notifications use.
 */
package rtc.signaling;

import android.app.Activity;

public interface ActivityProvider {
    Class<? extends Activity> getVideoCallActivity();
    Class<? extends Activity> getAudioCallActivity();
    Class<? extends Activity> getGroupCallActivity();
    int getNotificationIcon();
    int getNotificationSmallIcon();
}
