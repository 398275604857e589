/*
 * Picks a log directory: the canonical path of the app's external cache directory, or a folder
 * named after the package under external storage when that is unavailable or canonicalisation
 * fails.
 */
package app.storage.dir;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.IOException;

public class StorageDirs {

    public static String getLogDirectory(Context context) {
        String logDir = null;
        try {
            if (context.getExternalCacheDir() != null) {
                logDir = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(logDir)) {
            logDir = Environment.getExternalStorageDirectory() + "/" + context.getPackageName();
        }
        return logDir;
    }

}
