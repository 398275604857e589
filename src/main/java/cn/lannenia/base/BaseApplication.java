/*
 * Initializes KvStore when the process starts and keeps the application context in a static field
 * for getAppContext, which returns null before onCreate runs.
 */
package cn.lannenia.base;

import android.app.Application;
import android.content.Context;

import app.util2.KvStore;

public class BaseApplication extends Application {

    public static Context appContext;


    @Override
    public void onCreate() {
        super.onCreate();
        KvStore.init(this);
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
