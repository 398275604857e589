/*
 * Runs the framework initializer when the application object is created, then keeps the
 * application context in a static field that getAppContext returns.
 */
package cn.lannenia.common.base;

import android.app.Application;
import android.content.Context;

import framework.core.common.AppInitializer;

public class BaseApplication extends Application {

    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppInitializer.init(this);
        // Assigned only after AppInitializer.init returns, so getAppContext called during init
        // sees whatever the field held before.
        appContext = getApplicationContext();
    }
}
