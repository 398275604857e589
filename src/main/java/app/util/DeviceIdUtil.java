/*
 * Keeps the advertising identifiers as strings in one private shared-preferences file and gathers
 * device facts from Build, system services, hidden system properties, file checks and network
 * interfaces. It also copies JSON properties between objects for event payloads. The identifiers
 * are written by the save methods and read back by the get methods. Each fact reader falls back to
 * a fixed value ("", "NULL", the given default or false) when the source is missing or throws. No
 * call order is required, because every preference access reopens the file through prefs.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

/**
 * Device facts and the advertising identifiers (oaid, aaid, df_id) that the analytics tracker sends
 * with each event; the identifiers are kept in shared preferences.
 */
public class DeviceIdUtil {

    /**
     * The one preferences file shared by init and prefs; renaming it leaves every saved identifier
     * behind in the old file.
     */
    private static final String PREFS = "analytics_device_ids";
    /**
     * The address isValidMac rejects even though it matches the hex pattern.
     */
    private static final String INVALID_MAC = "02:00:00:00:00:00";

    /**
     * Opens the preferences and discards the handle; every other method obtains it again, so
     * calling this first is optional.
     */
    public static void init(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk asynchronously, but the in-memory value changes at once, so a get right
     * after it in the same process sees the new identifier.
     */
    public static void saveOaid(Context context, String oaid) {
        prefs(context).edit().putString("oaid", oaid).apply();
    }

    public static void saveAaid(Context context, String aaid) {
        prefs(context).edit().putString("aaid", aaid).apply();
    }

    public static void saveDfId(Context context, String dfId) {
        prefs(context).edit().putString("df_id", dfId).apply();
    }

    /**
     * Returns "" both when nothing was saved and when "" was saved; callers cannot tell the two
     * apart.
     */
    public static String getOaid(Context context) {
        return prefs(context).getString("oaid", "");
    }

    public static String getAaid(Context context) {
        return prefs(context).getString("aaid", "");
    }

    public static String getDfId(Context context) {
        return prefs(context).getString("df_id", "");
    }

    /**
     * Puts every property of from into to, replacing what to has under the same key.
     */
    public static void copyProperties(JSONObject from, JSONObject to) throws JSONException {
        // A null on either side makes the copy a no-op instead of throwing.
        if (from == null || to == null) {
            return;
        }
        for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            to.put(key, from.get(key));
        }
    }

    public static void mergeProperties(JSONObject from, JSONObject to) throws JSONException {
        // Same as copyProperties: keys in to are overwritten wholesale, and nested objects are not
        // merged.
        copyProperties(from, to);
    }

    public static void putActivityInfo(JSONObject properties, Activity activity) throws JSONException {
        // getCanonicalName is null for anonymous and local activity classes, and JSONObject.put
        // with a null value removes screen_name rather than storing it.
        properties.put("screen_name", activity.getClass().getCanonicalName());
        CharSequence title = activity.getTitle();
        // A null or empty title adds nothing, so any title already in properties stays.
        if (!TextUtils.isEmpty(title)) {
            properties.put("title", title.toString());
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        // Trims surrounding spaces and maps a null model to "".
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PermissionChecker.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Context context) {
        return DeviceInfo.hasStoragePermission(context);
    }

    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            // The class is not public API and is reached by reflection. A missing class, a missing
            // method, a denied access or a null result all yield defaultValue.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String value = (String) properties.getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
            return value == null ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isRooted() {
        // Only checks that a file named su exists in one of five directories; the first hit
        // returns true.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasGps(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }

    /**
     * "WIFI", "2G", "3G" or "4G" for the active connection, "NULL" when there is none.
     */
    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // A missing service, no active network or a network that is not connected all give
            // "NULL".
            if (info == null || !info.isConnected()) {
                return "NULL";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            // Only mobile subtypes are listed. LTE and NR become "4G", and anything unlisted
            // becomes "3G", including subtype 0 (unknown) as reported for non-Wi-Fi types such as
            // Ethernet.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_NR:
                    return "4G";
                default:
                    return "3G";
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException when the network-state permission is
            // missing, gives "NULL".
            return "NULL";
        }
    }

    public static boolean isValidMac(String mac) {
        // Needs six colon-separated hex pairs. For example "a4:5e:60:c1:22:0f" passes, while
        // "a4-5e-60-c1-22-0f" and the placeholder fail.
        return mac != null && !INVALID_MAC.equals(mac)
                && mac.matches("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}");
    }

    /**
     * The wlan0 interface's address, or "" where the system hides it.
     */
    public static String getMacAddress(Context context) {
        try {
            // getNetworkInterfaces can return null, which makes Collections.list throw; the catch
            // then turns that into "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Skips every interface except wlan0 and any without a hardware address; the first
                // matching wlan0 is returned.
                if (!"wlan0".equalsIgnoreCase(ni.getName()) || ni.getHardwareAddress() == null) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : ni.getHardwareAddress()) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Formatter prints a negative Byte as unsigned, so the byte -92 becomes "a4".
                    // The result is lower-case hex.
                    sb.append(String.format(Locale.US, "%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        // Reached when there is no wlan0 with an address or when enumeration failed.
        return "";
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Maps a missing setting to "".
        return id == null ? "" : id;
    }
}
