/*
 * Every override drops its call, so nothing is stored, timed or sent.
 */
package analytics.core;

import android.app.Activity;

import org.json.JSONObject;

/**
 * The tracker handed out before init, or where the context is unusable: it records nothing.
 */
public class NoopAnalytics extends AnalyticsTracker {

    @Override
    public void flush() {
    }

    @Override
    public void setDeviceIds(JSONObject properties) {
    }

    @Override
    public void onAppBecomeActive() {
    }

    @Override
    public void onAppEnterBackground() {
    }

    @Override
    public void trackActivityScreen(Activity activity, JSONObject jsonObject) {
    }

    @Override
    public void trackViewScreen(String screenUrl, JSONObject jsonObject) {
    }

    @Override
    public void startPageTimer(String eventName) {
    }

    @Override
    public void putEventTimer(String eventName, java.util.concurrent.TimeUnit timeUnit) {
    }

    @Override
    public void trackLog(String level, String tags, String sessionId, String message) {
    }

    @Override
    public void trackCounter(String eventName, JSONObject properties) {
    }

    @Override
    public void trackTimer(String eventName, JSONObject properties) {
    }

    @Override
    public void track(TrackType type, String eventName, JSONObject properties) {
    }

    @Override
    public void resetDistinctId() {
    }

    @Override
    public void identify(String distinctId) {
    }

    /**
     * Callers get null rather than an id, so they must handle null.
     */
    @Override
    public String getDistinctId() {
        return null;
    }
}
