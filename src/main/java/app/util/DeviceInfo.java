/*
 * Resolves device identifiers for ad parameters through three layers in turn: the
 * "suishen_ad_pramas" shared preferences, then a JSON cache in files under baseDir read by
 * getCachedValue, then the platform or a generator. A value found at the last layer is written
 * back to preferences and passed to saveValue, so later calls stop at the first layer. Both file
 * layers are skipped without storage permission and for the keys imei, imsi and mac, so those
 * three persist only in preferences. baseDir is built when the class loads, so MainApplication
 * must already hold its context before this class is first used.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.PermissionChecker;

import cn.lannenia.maybe.MainApplication;

/**
 * Device identifiers, cached in shared preferences and in a JSON file in the app's private files.
 */
public class DeviceInfo {

    /**
     * Returns only the first line of the dev_info file; a missing file, a read error or an empty
     * file (readLine gives null) all yield "".
     */
    public static String readDevInfo(){

        String res = "";
        File file = new File(baseDir + devInfoFile);

        if(file.exists()) {
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                res = br.readLine();
                br.close();
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }

        if(TextUtils.isEmpty(res)) {
            return "";
        }
        return res;
    }

    /**
     * Same single-line read for the info file that saveValue writes; one line is enough because
     * JSONObject.toString emits no line breaks.
     */
    public static String readInfo(){

        String res = "";
        File file = new File(baseDir + infoFile);

        if(file.exists()) {
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                res = br.readLine();
                br.close();
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }

        if(TextUtils.isEmpty(res)) {
            return "";
        }
        return res;
    }

    public static String getImsi(Context context) {

        SharedPreferences preferences = context.getSharedPreferences("suishen_ad_pramas", Context.MODE_PRIVATE);
        String res = preferences.getString("imsi", "");
        // On a preference miss getCachedValue is asked, but it returns "" for "imsi", so the
        // lookup goes on to the platform.
        if(TextUtils.isEmpty(res)){
            res = getCachedValue(context, "imsi");
            if(TextUtils.isEmpty(res)) {
                // Without READ_PHONE_STATE the result is "" and nothing is stored, so a call made
                // after the grant tries again.
                int result = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                if(result != PackageManager.PERMISSION_GRANTED) {
                    return "";
                }
                // Apps targeting above API 28 cannot read the subscriber id on such devices
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P && context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.P){
                    return "";
                }
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager == null) {
                    return "";
                }
                res = telephonyManager.getSubscriberId();
                // Only a non-empty subscriber id is kept; saveValue ignores the "imsi" key, so it
                // lands in preferences alone.
                if (!TextUtils.isEmpty(res)) {
                    preferences.edit().putString("imsi", res).apply();
                    saveValue(context, "imsi", res);
                }
            }
        }
        return res;
    }

    public static String getMac(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("suishen_ad_pramas", Context.MODE_PRIVATE);
        String ad_trackid = preferences.getString("mac", "");
        // An empty or malformed stored MAC counts as a miss and falls through instead of being
        // returned; getCachedValue returns "" for "mac", so the second check always fails and
        // DeviceIdUtil is asked.
        if (TextUtils.isEmpty(ad_trackid) || !DeviceIdUtil.isValidMac(ad_trackid)) {
                ad_trackid = getCachedValue(context, "mac");
            if (TextUtils.isEmpty(ad_trackid) || !DeviceIdUtil.isValidMac(ad_trackid)) {
                ad_trackid = DeviceIdUtil.getMacAddress(context);
                // The fresh value is returned even if invalid, but only a valid one is stored, so
                // an invalid result is fetched again on the next call.
                if (!TextUtils.isEmpty(ad_trackid) && DeviceIdUtil.isValidMac(ad_trackid)) {
                    preferences.edit().putString("mac", ad_trackid).apply();
                    saveValue(context, "mac", ad_trackid);
                }
            }
        }
        return ad_trackid;
    }

    public static String getVirtualId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("suishen_ad_pramas", Context.MODE_PRIVATE);
        String res = preferences.getString("virtual_id", "");
        // Generated once as a random UUID and then kept; if preferences are cleared, the copy in
        // the info file (given storage permission) restores the same id instead of creating a new
        // one.
        if(TextUtils.isEmpty(res)) {
            res = getCachedValue(context, "virtual_id");
            if (TextUtils.isEmpty(res)) {
                res = UUID.randomUUID().toString();
                if (!TextUtils.isEmpty(res)) {
                    preferences.edit().putString("virtual_id", res).apply();
                    saveValue(context, "virtual_id", res);
                }
            }
        }
        return res;
    }

    public static boolean hasStoragePermission(Context context) {

        // From API 16 both read and write storage permissions must be granted; below it, write
        // alone decides. Both file-cache methods return early when this is false.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            int writeExternalStorage = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readExternalStorage = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            if(writeExternalStorage != PackageManager.PERMISSION_GRANTED || readExternalStorage != PackageManager.PERMISSION_GRANTED){
                return false;
            }
            return true;
        }
        int WriteExternalStorage = PermissionChecker.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if(WriteExternalStorage != PackageManager.PERMISSION_GRANTED){
            return false;
        }
        return true;
    }

    /**
     * Adds the value to the info file unless the key is already present or names a hardware identifier.
     */
    public static void saveValue(Context context, String key, String value) {

        if(!hasStoragePermission(context)) return;
        if(isDeviceIdentifier(key)) return;
        if(TextUtils.isEmpty(value)){
            return;
        }

        // Read-modify-write of the whole file: if the existing text fails to parse, jsonObject
        // stays null and the method returns at the null check, leaving that file as it is.
        JSONObject jsonObject = null;
        String source = readInfo();
        try {
            if(TextUtils.isEmpty(source)){
                jsonObject = new JSONObject();
            }else {
                jsonObject = new JSONObject(source);
            }
            if(jsonObject.has(key)){
                return;
            }
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(jsonObject == null) return;
        // Creates the baseDir directory on the first save.
        File file = new File(baseDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        file = new File(baseDir + infoFile);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();

            }
        }

        try {
            // FileOutputStream truncates the file, so the written object replaces the old text;
            // earlier keys survive because the object was parsed from that text.
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bos.write(jsonObject.toString().getBytes());
            bos.close();
        }catch (Exception e){
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
        }
    }

    @SuppressLint({"ApplySharedPref", "HardwareIds"})
    public static String getImei(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("suishen_ad_pramas", Context.MODE_PRIVATE);
        String imei = sharedPreferences.getString("imei", "");
        try {
            // Same order as the other getters, but getCachedValue returns "" for "imei", so a
            // preference miss goes straight to the permission check.
            if (TextUtils.isEmpty(imei)) {

                imei = getCachedValue(context, "imei");
                if (TextUtils.isEmpty(imei)) {

                    int readPhoneState = PermissionChecker.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                    int writeExternalStorage = PackageManager.PERMISSION_GRANTED;
                    // The comparison passes only when READ_PHONE_STATE is granted.
                    if(readPhoneState != writeExternalStorage){
                        return "";
                    }
                    // Falls back to the Android id where the device id is not readable
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P && context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.P){
                        // The Android id from this branch is returned but not stored, so it is
                        // read again on every call.
                        imei = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    }else {
                        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        if (telephonyManager == null) {
                            return "";
                        }
                        // getImei is used from API 26 (O); older versions use getDeviceId.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            imei = telephonyManager.getImei();
                        } else {
                            imei = telephonyManager.getDeviceId();
                        }
                        if (!TextUtils.isEmpty(imei)) {
                            sharedPreferences.edit().putString("imei", imei).apply();
                            saveValue(context, "imei", imei);
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return imei;
    }

    /**
     * Looks the key up in the info file, then in the dev info file. Hardware identifiers are not looked up.
     */
    public static String getCachedValue(Context context, String key) {

        // Yields "" without storage permission, for the three hardware keys, or when neither file
        // has the key.
        if(!hasStoragePermission(context)) return "";
        if(isDeviceIdentifier(key)) return "";

        String res = "";
        String source = readInfo();
        if(!TextUtils.isEmpty(source)){
            try {
                JSONObject obj = new JSONObject(source);
                // optString gives "" for an absent key, which is what sends the lookup on to
                // dev_info.
                res = obj.optString(key);
            } catch (JSONException e) {
                // Malformed JSON in the info file is printed and treated as a miss.
                e.printStackTrace();
            }
        }

        if(TextUtils.isEmpty(res)){
            source = readDevInfo();
            if(!TextUtils.isEmpty(source)){
                try {
                    JSONObject obj = new JSONObject(source);
                    res = obj.optString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Hashes the plain concatenation, so ("ab","c") and ("a","bc") give the same digest; bytes use
     * the platform default charset, and the result is null if MD5 is unavailable.
     */
    public static String concatMd5(String first, String second) {
        return Md5.md5Hex((first + second).getBytes());
    }

    /**
     * The keys that the file cache neither reads nor writes.
     */
    private static boolean isDeviceIdentifier(String key) {
        return "imei".equals(key) || "imsi".equals(key) || "mac".equals(key);
    }

    public static String getAndroidId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("suishen_ad_pramas", Context.MODE_PRIVATE);
        String aid = preferences.getString("android_id", "");
        // "android_id" is not one of the hardware keys, so unlike imei the file cache is both read
        // and written for it.
        if (TextUtils.isEmpty(aid)) {
            aid = getCachedValue(context, "android_id");
            if (TextUtils.isEmpty(aid)) {
                aid = DeviceIdUtil.getAndroidId(context);
                if (!TextUtils.isEmpty(aid)) {
                    preferences.edit().putString("android_id", aid).apply();
                    saveValue(context, "android_id", aid);
                }
            }
        }
        return aid;
    }

    /**
     * Fixed at class initialisation as the files directory plus "/system/"; file paths are joined
     * by plain concatenation, so the trailing slash is needed.
     */
    public static final String baseDir = MainApplication.getAppContext().getFilesDir().getPath() + "/system/";
    /**
     * Not final: readers and saveValue use whatever name the field holds at call time.
     */
    public static String devInfoFile = "dev_info";
    public static String infoFile = "info";
}
