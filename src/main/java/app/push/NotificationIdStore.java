/*
 * Hands out rotating notification ids kept in private shared preferences. nextId reads the stored
 * value, adds one modulo ten, commits it and returns it, so a stored 9 yields 0. The pushType
 * argument is passed to saveType and loadType, but both read and write the fixed key OTHER_TYPE.
 */
package app.push;

import android.content.Context;
import android.content.SharedPreferences;

public class NotificationIdStore {

    public String PREFS_NAME = "NotificationIds";

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public NotificationIdStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }


    public static NotificationIdStore forContext(Context context) {
        return new NotificationIdStore(context.getApplicationContext());
    }

    public int nextId(int pushType) {
        // ids cycle through 0..9; one counter is shared by all push types
        int nextId = (this.loadType(pushType) + 1) % 10;
        this.saveType(pushType, nextId);
        return nextId;
    }

    public final void saveType(int pushType, int id) {
        editor.putInt("OTHER_TYPE", id);
        editor.commit();
    }

    public final int loadType(int pushType) {
        return prefs.getInt("OTHER_TYPE", 0);
    }

}
