/*
 * Exposes the events table from EventDbHelper as a ContentProvider. The authority is the package
 * name plus ".AnalyticsDataContentProvider", and the path is "events", matched as code 1. insert
 * and query act only on that URI. delete runs on the events table for any URI. update always
 * returns 0 and getType returns null. Exceptions are printed and swallowed, so callers see 0 or
 * null.
 */
package cn.lannenia.analytics;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import analytics.core.EventContract;
import analytics.core.EventDbHelper;

public class AnalyticsDataContentProvider extends ContentProvider {

    public EventDbHelper dbHelper;
    public ContentResolver resolver;
    /**
     * The matcher is static, so every provider instance shares it. It only gains its URI in
     * onCreate.
     */
    public static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result = 0;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            result = db.delete(EventContract.EventTable.EVENTS.getName(), selection, selectionArgs);
            // Observers of the given URI are told about the deletion.
            resolver.notifyChange(uri, null);

        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri expected = null;
        try {
            if (uriMatcher.match(uri) == 1) {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                // db.insert returns the new row id, or -1 when no row is written. The id is
                // appended to the URI as it is.
                long eid = db.insert(EventContract.EventTable.EVENTS.getName(), "_id", values);
                expected = ContentUris.withAppendedId(uri, eid);
                resolver.notifyChange(expected, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return expected;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // With a null context, dbHelper and resolver stay null. Later calls then throw inside
        // their try blocks and return 0 or null.
        if (context != null) {
            resolver = context.getContentResolver();
            String packageName = context.getApplicationContext().getPackageName();
            uriMatcher.addURI(packageName + ".AnalyticsDataContentProvider", "events", 1);
            dbHelper = new EventDbHelper(context, context.getApplicationContext().getPackageName());
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        try {
            if (uriMatcher.match(uri) == 1) {
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                cursor = db.query(EventContract.EventTable.EVENTS.getName(), projection, selection, selectionArgs, null, null, sortOrder);
                // Lets the cursor observe notifications sent for this URI by insert and delete.
                cursor.setNotificationUri(resolver, uri);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
