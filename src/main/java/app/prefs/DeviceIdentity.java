package app.prefs;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import analytics.core.AnalyticsTracker;

import app.util.DeviceIdUtil;

import app.util2.JsonBuilder;
import app.util2.KvStore;
import app.log.Logger;
import app.util2.FileDigest;

import cn.lannenia.maybe.MainApplication;

import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device identifiers (IMEI, IMSI, MAC, OAID) and ids derived from them.
 *
 * <p>Values are cached in memory, in {@link KvStore}, and in JSON files under the {@code system} directory of the app's private files.
 */
public class DeviceIdentity {

    /**
     * Returns the device id (format `<model><imei>`).
     *
     * <p>Reads from {@link KvStore}. On first call, composes `Build.MODEL` (spaces removed) + IMEI and persists it. Does not hash anything.
     *
     * @param context any non-null context; the IMEI is read from here when computing a new value
     * @return the device id
     */
    public static String getDeviceId(Context context) {
        String device = KvStore.getString("device");
        if (TextUtils.isEmpty(device)) {
            device = Build.MODEL.replace(" ", "") + getImei(context);
            KvStore.putString("device", device);
        }
        return device;
    }

    /** Returns the device IMEI, or empty if unobtainable. Caches the result in memory and on disk. */
    public static String getImei(Context context) {
        if (IdCache.imeiCache != null) {
            return IdCache.imeiCache;
        }
        String imei = KvStore.getString("user_imei");
        if (TextUtils.isEmpty(imei)) {
            if (AppPrefs.isPrivacyAgreed()) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    try {
                        boolean hasPermission = ContextCompat.checkSelfPermission(context,
                                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                        if (hasPermission) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                imei = tm.getImei();
                            } else {
                                imei = tm.getDeviceId();
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(e.getMessage());
                    }
                }
                if (TextUtils.isEmpty(imei)) {
                    imei = "";
                }
            }
            KvStore.putString("user_imei", imei);
        }
        if (!TextUtils.isEmpty(imei) || AppPrefs.isPrivacyAgreed()) {
            IdCache.imeiCache = imei != null ? imei : "";
        }
        return imei;
    }

    /** Returns the device IMSI, or empty; from disk cache, or a random fallback when it cannot be read. */
    public static String getImsi(Context context) {
        if (IdCache.imsiCache != null) {
            return IdCache.imsiCache;
        }
        String imsi = KvStore.getString("user_imsi");
        if (TextUtils.isEmpty(imsi)) {
            if (AppPrefs.isPrivacyAgreed()) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    boolean hasPermission = ContextCompat.checkSelfPermission(context,
                            Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
                    if (hasPermission) {
                        imsi = tm.getSubscriberId();
                    }
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
                if (TextUtils.isEmpty(imsi)) {
                    // IMSI unavailable: generate one as "46001" followed by 10 random digits.
                    Random random = new Random();
                    StringBuilder sb = new StringBuilder();
                    sb.append("46001");
                    for (int i = 0; i < 10; i++) {
                        sb.append(random.nextInt(10));
                    }
                    imsi = sb.toString();
                }
            }
            KvStore.putString("user_imsi", imsi);
        }
        if (!TextUtils.isEmpty(imsi) || AppPrefs.isPrivacyAgreed()) {
            IdCache.imsiCache = imsi != null ? imsi : "";
        }
        return imsi;
    }

    /** Returns the wifi MAC, or empty. */
    public static String getMac(Context context) {
        if (IdCache.macCache != null) {
            return IdCache.macCache;
        }
        String mac = KvStore.getString("user_mac");
        if (TextUtils.isEmpty(mac)) {
            if (AppPrefs.isPrivacyAgreed()) {
                mac = DeviceIdUtil.getMacAddress(context);
                if (TextUtils.isEmpty(mac)) {
                    mac = "";
                }
                KvStore.putString("user_mac", mac);
            }
        }
        if (!TextUtils.isEmpty(mac) || AppPrefs.isPrivacyAgreed()) {
            IdCache.macCache = mac != null ? mac : "";
        }
        return mac;
    }

    /**
     * Returns the device hash.
     *
     * <p>Payload: {@code getImei + getMac + getImsi}, joined without separator, then digested.
     *
     * @param context any non-null context
     * @return the hash
     */
    public static String getDeviceHash(Context context) {
        String payload = getImei(context) + getMac(context) + getImsi(context);
        return FileDigest.digestHex(payload.getBytes());
    }

    /**
     * Returns the short device hash.
     *
     * <p>Payload: `imei + mac` only, then digested.
     *
     * @param context any non-null context
     * @return the hash, or empty if the digest fails
     */
    public static String getShortDeviceHash(Context context) {
        String payload = getImei(context) + getMac(context);
        String hash = FileDigest.digestHex(payload.getBytes());
        return hash != null ? hash : "";
    }

    /**
     * Synchronously reads the OAID from {@link KvStore}, falling back to the on-disk cache.
     *
     * @return cached OAID, or empty when nothing has been fetched yet
     */
    public static String getOaid() {
        String oaid = KvStore.getString("oaid");
        if (TextUtils.isEmpty(oaid)) {
            oaid = getCachedOaid();
            if (TextUtils.isEmpty(oaid)) {
                oaid = "";
            } else {
                KvStore.putString("oaid", oaid);
            }
        }
        return oaid != null ? oaid : "";
    }

    /**
     * Fetches the OAID asynchronously through UMConfigure.
     *
     * <p>On success, writes to {@link KvStore}, reports it to {@link AnalyticsTracker}, and stores it in the on-disk `device` file under `oaid`.
     */
    public static void fetchOaid() {
        UMConfigure.getOaid(MainApplication.getAppContext(), oaid -> {
            if (!TextUtils.isEmpty(oaid)) {
                KvStore.putString("oaid", oaid);
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.put("oaid", oaid);
                JSONObject json = jsonBuilder.getJson();
                AnalyticsTracker.getInstance().setDeviceIds(json);
                putDeviceValue("oaid", oaid);
            }
        });
    }

    public static String systemDir = MainApplication.getAppContext().getFilesDir().getPath() + "/system/";
    public static String infoFileName = "info";

    public static void writeInfoFile(String content) {
        if (content == null || "".equals(content)) {
            return;
        }
        BufferedOutputStream bos = null;
        try {
            File systemFile = new File(systemDir);
            if (!systemFile.exists()) {
                systemFile.mkdirs();
            }
            File file = new File(systemDir, infoFileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(content.getBytes());
            bos.close();
        } catch (Exception e) {
            Logger.error(e.getMessage());
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    Logger.error(e.getMessage());
                }
            }
        }
    }

    public static String readInfoFile() {
        String s = "";
        BufferedReader reader = null;
        try {
            File file = new File(systemDir, infoFileName);
            if (file.exists()) {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                s = reader.readLine();
            }
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        return s;
    }

    /**
     * Patches a single key-value pair into the on-disk `info` file.
     *
     * <p>Read, JSON-merge, then rewrite; an empty value is a no-op.
     *
     * @param key   field name
     * @param value field value; passing empty skips the write
     */
    public static void putInfoValue(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String deviceInfo = readInfoFile();
        JSONObject object = null;
        try {
            if (TextUtils.isEmpty(deviceInfo)) {
                object = new JSONObject();
            } else {
                object = new JSONObject(deviceInfo);
            }
            object.put(key, value);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        if (object == null) {
            return;
        }
        writeInfoFile(object.toString());
    }

    public static String deviceFileName = "device";

    public static void writeDeviceFile(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        File systemFile = new File(systemDir);
        if (!systemFile.exists()) {
            systemFile.mkdirs();
        }
        File file = new File(systemDir + deviceFileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(content.getBytes());
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError er) {
        }
    }

    public static String readDeviceFile() {
        String s = "";
        BufferedReader reader = null;
        try {
            File file = new File(systemDir, deviceFileName);
            if (file.exists()) {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                s = reader.readLine();
            }
        } catch (Exception e) {
            Logger.error(e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Logger.error(e.getMessage());
                }
            }
        }
        if (TextUtils.isEmpty(s)) {
            s = "";
        }
        return s;
    }

    /** Patches a single key-value pair into the on-disk `device` file; an empty value is a no-op. */
    public static void putDeviceValue(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String deviceInfo = readDeviceFile();
        JSONObject object = null;
        try {
            if (TextUtils.isEmpty(deviceInfo)) {
                object = new JSONObject();
            } else {
                object = new JSONObject(deviceInfo);
            }
            object.put(key, value);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
        if (object == null) {
            return;
        }
        writeDeviceFile(object.toString());
    }

    public static String getCachedOaid() {
        String oaid = "";
        String s = readDeviceFile();
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                oaid = jsonObject.optString("oaid");
            } catch (JSONException e) {
                Logger.error(e.getMessage());
            }
        }
        if (TextUtils.isEmpty(oaid)) {
            oaid = "";
        }
        return oaid;
    }

    public static String getCachedImei() {
        String imei = "";
        String s = readInfoFile();
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                imei = jsonObject.optString("imei");
            } catch (JSONException e) {
                Logger.error(e.getMessage());
            }
        }
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        return imei;
    }

    public static String getCachedImsi() {
        String imsi = "";
        String s = readInfoFile();
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject jsonObject = new JSONObject(s);
                imsi = jsonObject.optString("imsi");
            } catch (JSONException e) {
                Logger.error(e.getMessage());
            }
        }
        if (TextUtils.isEmpty(imsi)) {
            imsi = "";
        }
        return imsi;
    }

    public static class IdCache {
        public static String imsiCache = null;
        public static String macCache = null;
        public static String imeiCache = null;
    }
}
