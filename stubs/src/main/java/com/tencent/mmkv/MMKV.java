// Stand-in for MMKV (com.tencent:mmkv), whose storage is native code: the called members only,
// kept in a properties file under the root directory given to initialize(), written on each change.
package com.tencent.mmkv;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * One instance per root directory is kept until the next initialize() clears them, and its file is
 * read once when that instance is made; unlike the library, nothing is memory-mapped and each
 * write rewrites the whole file.
 */
public class MMKV {
    public static final int MULTI_PROCESS_MODE = 2;

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private static String rootDir;
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Native code is not loaded: the loader is kept only to match the real signature. */
    public static String initialize(String root, LibLoader loader) {
        synchronized (instances) {
            rootDir = root;
            instances.clear();
        }
        return root;
    }

    /**
     * Ignored, as no native log exists here.
     */
    public static void setLogLevel(MMKVLogLevel level) {
    }

    /**
     * mode and cryptKey are ignored: the file is plain text, where the library encrypts with the
     * key and syncs between processes in MULTI_PROCESS_MODE.
     */
    public static MMKV defaultMMKV(int mode, String cryptKey) {
        synchronized (instances) {
            if (rootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = instances.get(rootDir);
            if (kv == null) {
                kv = new MMKV(new File(rootDir, "mmkv.default"));
                instances.put(rootDir, kv);
            }
            return kv;
        }
    }

    // Values are kept untyped as text, as MMKV keeps bytes: numbers and booleans read back
    // under any numeric type (a bool is 1 or 0).
    private synchronized boolean put(String key, String value) {
        values.setProperty(key, value);
        return save();
    }

    private synchronized boolean save() {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private synchronized long number(String key, long defaultValue) {
        String v = values.getProperty(key);
        if (v == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean encode(String key, boolean value) {
        return put(key, value ? "1" : "0");
    }

    public boolean encode(String key, int value) {
        return put(key, Long.toString(value));
    }

    public boolean encode(String key, long value) {
        return put(key, Long.toString(value));
    }

    public boolean encode(String key, String value) {
        if (value == null) {
            removeValueForKey(key);
            return true;
        }
        return put(key, value);
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, value.describeContents());
            return put(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    public int decodeInt(String key, int defaultValue) {
        return (int) number(key, defaultValue);
    }

    public long decodeLong(String key) {
        return number(key, 0L);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return number(key, defaultValue ? 1 : 0) != 0;
    }

    public synchronized String decodeString(String key) {
        return values.getProperty(key);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String text = decodeString(key);
        if (text == null || tClass == null) {
            return null;
        }
        byte[] bytes;
        Parcelable.Creator<T> creator;
        try {
            bytes = Base64.decode(text, Base64.NO_WRAP);
            creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
        } catch (Exception e) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    public synchronized void removeValueForKey(String key) {
        if (values.remove(key) != null) {
            save();
        }
    }
}
