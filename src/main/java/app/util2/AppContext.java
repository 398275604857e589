/*
 * Holds one application-wide Context in a static field. getAppContext throws NullPointerException
 * until setAppContext has stored a non-null context.
 */
package app.util2;

import android.content.Context;

public class AppContext {
    public static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        if (appContext == null)
            throw new NullPointerException("sContext not init");
        return appContext;
    }
}
