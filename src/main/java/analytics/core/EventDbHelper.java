/*
 * Creates schema version 1 with a single events table: an autoincrement _id, the event text and a
 * creation time, both required.
 */
package analytics.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind the event cache, named after the package.
 */
public class EventDbHelper extends SQLiteOpenHelper {

    public EventDbHelper(Context context, String packageName) {
        super(context, packageName + ".analytics", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT gives ids that only grow in insertion order. EventDispatcher relies on
        // this when it reads rows by ascending _id and deletes up to the last id it sent.
        db.execSQL("CREATE TABLE " + EventContract.EventTable.EVENTS.getName()
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + EventContract.COLUMN_DATA + " TEXT NOT NULL, "
                + EventContract.COLUMN_CREATED_AT + " INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
