/*
 * Keeps one process-wide RtcManager whose only state is the ActivityProvider given to
 * setActivityProvider.
 */
package rtc.signaling.impl;

import rtc.signaling.ActivityProvider;

public class RtcManager {
    public ActivityProvider activityProvider;

    public RtcManager() {
    }

    /**
     * Holder idiom: the instance is created when this nested class is first loaded, on the first
     * getInstance call, and class initialization makes that creation thread-safe without locking.
     */
    public static class SingletonHolder {
        public static final RtcManager instance = new RtcManager();
    }

    public static RtcManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Replaces any earlier provider; the field stays null until this is called.
     */
    public void setActivityProvider(ActivityProvider activityProvider) {
        this.activityProvider = activityProvider;
    }
}
