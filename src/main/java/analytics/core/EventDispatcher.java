/*
 * Events are inserted through enqueueEvent on the caller's thread. Sending runs on TaskExecutor's
 * single thread, so flushes queue one behind another and never overlap. The tracker is looked up
 * by context on every use, so the server url and flush size are read fresh for each batch.
 */
package analytics.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps tracked events in the event cache (AnalyticsDataContentProvider) and sends them to the
 * tracker's server in batches of its flush size, oldest first; a batch leaves the cache only once
 * the server has taken it. Without a server url events stay cached.
 */
public class EventDispatcher {

    /**
     * One dispatcher per application context; every read and write of this map happens while
     * holding the map's own lock.
     */
    private static final Map<Context, EventDispatcher> instances = new HashMap<>();

    private final Context context;
    private final Uri eventsUri;

    private EventDispatcher(Context context, String packageName) {
        this.context = context.getApplicationContext();
        this.eventsUri = Uri.parse("content://" + packageName + ".AnalyticsDataContentProvider/"
                + EventContract.EventTable.EVENTS.getName());
    }

    /**
     * packageName is used only when a context is first seen; a later call with another name gets
     * the existing dispatcher.
     */
    public static EventDispatcher getInstance(Context context, String packageName) {
        synchronized (instances) {
            Context appContext = context.getApplicationContext();
            EventDispatcher dispatcher = instances.get(appContext);
            if (dispatcher == null) {
                dispatcher = new EventDispatcher(appContext, packageName);
                instances.put(appContext, dispatcher);
            }
            return dispatcher;
        }
    }

    public void enqueueEvent(String eventType, JSONObject data) {
        ContentValues values = new ContentValues();
        values.put(EventContract.COLUMN_DATA, data.toString());
        values.put(EventContract.COLUMN_CREATED_AT, System.currentTimeMillis());
        context.getContentResolver().insert(eventsUri, values);
        // The count is taken on the calling thread. With a flush size of 50, the insert that makes
        // 50 cached rows starts a flush. A flush size of 0 or less makes every insert flush.
        if (cachedCount() >= tracker().getFlushBulkSize()) {
            flush();
        }
    }

    public void flush() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                while (sendBatch()) {
                    // one batch after another until the cache is empty or a send fails
                }
            }
        });
    }

    private AnalyticsTracker tracker() {
        return AnalyticsTracker.getInstanceFor(context);
    }

    private int cachedCount() {
        Cursor cursor = context.getContentResolver().query(eventsUri, new String[]{"_id"}, null, null, null);
        // A null cursor counts as zero rows, so no flush starts.
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    private boolean sendBatch() {
        String serverUrl = tracker().getServerUrl();
        // Returning false ends the drain loop, and the rows stay cached.
        if (TextUtils.isEmpty(serverUrl)) {
            return false;
        }
        Cursor cursor = context.getContentResolver().query(eventsUri,
                new String[]{"_id", EventContract.COLUMN_DATA}, null, null, "_id ASC");
        if (cursor == null) {
            return false;
        }
        JSONArray batch = new JSONArray();
        long lastId = -1;
        try {
            // The floor of 1 means a flush size of 0 or less still sends one row per batch.
            int limit = Math.max(1, tracker().getFlushBulkSize());
            while (batch.length() < limit && cursor.moveToNext()) {
                lastId = cursor.getLong(0);
                batch.put(new JSONObject(cursor.getString(1)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            cursor.close();
        }
        // An empty cache or a failed post ends the loop.
        if (batch.length() == 0 || !post(serverUrl, batch.toString())) {
            return false;
        }
        // Rows were read from the lowest _id up, so deleting up to lastId removes exactly the rows
        // sent. For example, reading ids 3, 4 and 7 deletes ids up to 7, while rows inserted
        // meanwhile get larger ids and stay.
        context.getContentResolver().delete(eventsUri, "_id <= ?", new String[]{String.valueOf(lastId)});
        return true;
    }

    private static boolean post(String serverUrl, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // A connect or read that runs past 10 seconds throws, and the post counts as failed.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // Only a 2xx code means the server took the batch; any other code keeps it for the
            // next flush.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
