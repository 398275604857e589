/*
 * Holds call configuration handed in at construction and exposes the activity provider through
 * getActivityProvider.
 */
package rtc.signaling;

import com.netease.lava.nertc.sdk.NERtcOption;

public class RtcConfig {
    public ActivityProvider activityProvider;

    public RtcConfig(NERtcOption rtcOption, ActivityProvider activityProvider, RtcConfigMarker marker) {
        this.activityProvider = activityProvider;
    }

    public ActivityProvider getActivityProvider() {
        return activityProvider;
    }
}
