/*
 * Collects analytics event entries keyed by event code and writes finished ones to storage in
 * delayed batches. a(String) creates or returns an open entry in c_4. c(String) closes an entry,
 * moves it to the pending list d and schedules at most one timer. After 8 seconds the timer calls
 * b(Context), which turns the pending entries into strings and hands them to c.a.a.a.a.c_2.a.
 * b(String) instead parks the closed entry in e for the next batch. The shared map, list, flag and
 * e are only changed under the class lock.
 */
package cn.com.chinatelecom.account.api.e;

import android.content.Context;

import cn.com.chinatelecom.account.api.CtAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 事件数据缓存，延时批量写入存储
 */

public class f_2 {

    /**
     * Set to 1 by c(String) when a delayed flush is scheduled and reset to 0 by b(Context). It
     * keeps more than one timer from being scheduled per batch.
     */
    public static int b;
    public static final String a = "f";
    /**
     * Holds the entries that are still open, keyed by event code, while d holds closed entries
     * waiting to be written.
     */
    public static Map<String, e_2> c_4 = new HashMap<>();
    public static List<e_2> d = new ArrayList<>();
    /**
     * Holds one entry closed by b(String). It is written at the head of the next batch and then
     * cleared.
     */
    public static e_2 e = null;

    /**
     * 获取或创建事件条目
     */
    public static synchronized e_2 a(String eventCode) {
        try {
            e_2 entry = null;
            if (c_4.containsKey(eventCode)) {
                entry = c_4.get(eventCode);
            }
            if (entry == null) {
                entry = new e_2(eventCode);
                c_4.put(eventCode, entry);
            }
            return entry;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Reached only after a throwable. The fresh entry is not put in c_4, so values set on it
        // are not seen by later calls for the same code.
        return new e_2(eventCode);
    }

    public static void a(Context context) {
        b(context);
    }

    public static void a(Context context, String json) {
        c.a.a.a.a.c_2.a(context, json);
    }

    /**
     * For a code that is still open, only eventTime reaches its g. Otherwise every pending entry
     * with that code gets data, with its "data" key removed from the caller's object, and then the
     * time. Nothing happens when data is null.
     */
    public static synchronized void a(String eventCode, JSONObject data, String eventTime) {
        try {
            if (c_4.containsKey(eventCode)) {
                c_4.get(eventCode).g(eventTime);
                return;
            }
            if (d.size() > 0) {

                for (e_2 entry : d) {
                    if (entry.a() != null && entry.a().equals(eventCode)) {
                        if (data != null) {
                            data.remove("data");
                            entry.g(data.toString());
                            entry.g(eventTime);
                        }
                    }
                }
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void b(Context context) {
        if (context == null) {
            return;
        }
        try {
            List<String> entries = new ArrayList<>();
            // The strings are built and the list cleared under the lock, so the storage write
            // below runs without holding it. Resetting b lets the next c(String) schedule a new
            // timer.
            synchronized (f_2.class) {
                if (e != null) {
                    entries.add(e.toString());
                    e = null;
                }
                // 遍历，将数据写入集合
                for (e_2 entry : d) {
                    entries.add(entry.toString());
                }
                // 清空原始数据
                b = 0;
                d.clear();
            }
            if (entries.isEmpty()) {
                return;
            }
            c.a.a.a.a.c_2.a(context, entries);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static synchronized void b(String eventCode) {

        try {
            if (c_4.containsKey(eventCode)) {
                e = c_4.get(eventCode);
                e.b();
                c_4.remove(eventCode);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * A result of 0 sets the result and message. Any other result also passes dt to d. A null obj
     * throws and the exception is only printed.
     */
    public static void b(String event, JSONObject obj, String dt) {
        try {
            int result = obj.optInt("result");
            String msg = obj.optString("msg");
            if (result == 0) {
                a(event).a(result).e(msg);
            } else {
                a(event).a(result).e(msg).d(dt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void c(String eventCode) {

        try {
            synchronized (f_2.class) {
                if (c_4.containsKey(eventCode)) {
                    e_2 entry = c_4.get(eventCode);
                    entry.b();
                    d.add(entry);
                    c_4.remove(eventCode);
                }
                // 已安排写入时不再重复安排
                if (b == 1) {
                    return;
                }
                if (d.isEmpty()) {
                    return;
                }
                b = 1;
            }
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    a(CtAuth.mContext);
                }
            };
            // Each schedule starts a new Timer that fires once after 8000 ms, using the shared
            // CtAuth context.
            new Timer().schedule(task, 8000);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
