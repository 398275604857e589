/*
 * Static key-value store over MMKV. init must run once, before any read or write, to set the
 * storage root under the app's files directory and to load MMKV's native library through ReLinker.
 * Every getter and putter then opens the default instance in multi-process mode, so values are
 * shared across the app's processes.
 */
package app.util2;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import com.getkeepsafe.relinker.ReLinker;

public class KvStore {
    public static void init(Context context) {
        MMKV.initialize(context.getFilesDir().getAbsolutePath() + "", new MMKV.LibLoader() {
            @Override
            public void loadLibrary(String libName) {
                // ReLinker loads the native library in place of the default loader.
                ReLinker.loadLibrary(context, libName);
            }
        });
        // Turns off MMKV's own logging.
        MMKV.setLogLevel(MMKVLogLevel.LevelNone);
    }

    public static int getInt(String key) {
        // Missing keys read as 0.
        return MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "").decodeInt(key, 0);
    }

    public static long getLong(String key) {
        return MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "").decodeLong(key);
    }

    public static String getString(String key) {
        // Returns null when the key is absent.
        return MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "").decodeString(key);
    }

    public static void remove(String key) {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "").removeValueForKey(key);
    }


    public static void putBool(String key, boolean value) {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "").encode(key, value);
    }

    public static void putInt(String key, int value) {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "").encode(key, value);
    }

    public static void putString(String key, String value) {
        // Empty or null values are ignored, so an existing value is kept rather than cleared;
        // remove is the way to delete one.
        if (!TextUtils.isEmpty(value))
            MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "").encode(key, value);
    }

    public static boolean getBool(String key) {
        return MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "").decodeBool(key, false);
    }

    public static boolean getBoolOrDefault(String key, boolean value) {
        return MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "").decodeBool(key, value);
    }

    public static void putLong(String key, long value) {
        MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, "").encode(key, value);
    }

    public static void putParcelable(String key, Parcelable value) {
        // A null parcelable is ignored, which leaves any stored value unchanged.
        if(value!=null)
            MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,"").encode(key,value);
    }

    public static <T extends Parcelable> T getParcelable(String key, Class<T> clazz) {
        // clazz tells MMKV which Parcelable type to rebuild from the stored bytes.
        return MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE,"").decodeParcelable(key,clazz);
    }

}
