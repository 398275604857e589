package analytics.core;

import android.content.Context;

/**
 * A tracker is made only for a context that belongs to an installed application.
 */
public class AppValidator {

    public static boolean isValid(Context context) {
        return context != null && context.getApplicationInfo() != null;
    }
}
