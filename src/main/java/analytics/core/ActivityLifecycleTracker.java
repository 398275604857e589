package analytics.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import analytics.core.store.EventCacheStore;
import analytics.core.store.FirstDayStore;
import analytics.core.store.SessionIdStore;

import java.util.UUID;

/**
 * Follows the app between foreground and background for the tracker: a return after more than
 * SESSION_GAP_MILLIS in the background (or the first start) opens a new session, event timers
 * pause while in the background, and cached events are sent when the app leaves the foreground.
 * The time the app went to the background is kept in the event cache store.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public static final long SESSION_GAP_MILLIS = 30 * 1000;

    private final AnalyticsTracker tracker;
    private final EventCacheStore eventCacheStore;
    private final SessionIdStore sessionIdStore;
    private int startedActivities;

    public ActivityLifecycleTracker(AnalyticsTracker tracker, EventCacheStore eventCacheStore, FirstDayStore firstDayStore,
                                    SessionIdStore sessionIdStore, String mainProcessName) {
        this.tracker = tracker;
        this.eventCacheStore = eventCacheStore;
        this.sessionIdStore = sessionIdStore;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ > 0) {
            return;
        }
        long leftAt = 0;
        try {
            String left = eventCacheStore.get();
            leftAt = TextUtils.isEmpty(left) ? 0 : Long.parseLong(left);
        } catch (NumberFormatException ignored) {
        }
        if (TextUtils.isEmpty(sessionIdStore.get()) || System.currentTimeMillis() - leftAt > SESSION_GAP_MILLIS) {
            sessionIdStore.set(UUID.randomUUID().toString());
        }
        tracker.onAppBecomeActive();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities > 0) {
            return;
        }
        startedActivities = 0;
        eventCacheStore.set(String.valueOf(System.currentTimeMillis()));
        tracker.onAppEnterBackground();
        tracker.flush();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
