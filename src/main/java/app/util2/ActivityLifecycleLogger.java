/*
 * Logs each Activity lifecycle callback with the activity's class name once it is registered on
 * the Application. ActivityStackManager subclasses it to count started activities on top of this
 * logging. Every entry uses the same prefix followed by the callback name, so the log can be
 * filtered for all seven callbacks at once.
 */
package app.util2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.log.Logger;

public class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.logInfo("ActivityManagerUtil:onActivityCreated=", activity.getClass().getName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.logInfo("ActivityManagerUtil:onActivityDestroyed=", activity.getClass().getName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.logInfo("ActivityManagerUtil:onActivityPaused=", activity.getClass().getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.logInfo("ActivityManagerUtil:onActivityResumed=", activity.getClass().getName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // Only the activity's class name is logged; outState is not read.
        Logger.logInfo("ActivityManagerUtil:onActivitySaveInstanceState=", activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Logger.logInfo("ActivityManagerUtil:onActivityStarted=", activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.logInfo("ActivityManagerUtil:onActivityStopped=", activity.getClass().getName());
    }
}
