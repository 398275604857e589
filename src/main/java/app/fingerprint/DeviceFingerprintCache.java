/*
 * Keeps a device fingerprint identifier in two places: a private SharedPreferences entry and a
 * one-line JSON file under the app's files directory. Saving writes the preference first. Only
 * when storage permissions are granted does it then merge the value into the JSON file through
 * readDeviceInfo and writeDeviceValue. Loading reads the preference and falls back to the file's
 * "dfid" entry when the preference is empty. The file holds a JSON object keyed by name, so
 * several values can share it, and each write rewrites the whole file. Read errors are logged
 * through Logger and turn into empty strings.
 */
package app.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import cn.lannenia.maybe.MainApplication;

public class DeviceFingerprintCache {
  /**
   * Resolved once, when the class loads, to a directory in the app's private files.
   */
  public static final String storageDir = MainApplication.getAppContext().getFilesDir()
      .getPath() + "/system/";  // 系统目录
  /**
   * Not final, so changing it redirects both reads and writes to another file; storageDir ends
   * with a slash, so the two concatenate directly.
   */
  public static String fileName = "info";  // 存储的文件名称

  /**
   * 获取deviceFingerprintId
   */
  public static String getFingerprintFromCache(Context context) {
    // Lookup order is SharedPreferences first, then the file. The file is read only when
    // preferences hold nothing and the permissions are granted. Any failure yields "" rather than
    // null.
    String deviceFingerprintId = "";

    try {

      // Preference
      SharedPreferences settings =
          context.getSharedPreferences("analyticsdata", Context.MODE_PRIVATE);
      // The preference file name and the key must match the ones saveFingerprintToCache writes, or
      // the cached id is never found.
      deviceFingerprintId = settings.getString("analyticsdata.dfid", "");

      Logger.logDebug("getDeviceFingerprintIdFromCache sp=" + deviceFingerprintId);

      // File
      if (TextUtils.isEmpty(deviceFingerprintId) && hasStoragePermission(context)) {
        // A value found in the file is returned but not copied back into preferences here.
        deviceFingerprintId = getDeviceValue("dfid");
        Logger.logDebug("getDeviceFingerprintIdFromCache file=" + deviceFingerprintId);
      }
    } catch (Exception e) {
      Logger.logError("getDeviceFingerprintIdFromCache error=" + e.getMessage());
    }

    Logger.logDebug("getDeviceFingerprintIdFromCache result=" + deviceFingerprintId);
    return deviceFingerprintId;
  }

  /**
   * 判断程序是否有存储权限
   * 
   * @param context context
   * @return boolean
   */
  public static boolean hasStoragePermission(Context context) {
    // From JELLY_BEAN on, both the write and read permissions must be granted; earlier versions
    // check only write.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      // A denial of either permission disables the file copy for both reading and saving.
      return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
          && ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    } else {
      return ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }
  }

  /**
   * 保存deviceFingerprintId到缓存
   * @param context context
   * @param deviceId deviceId
   */
  public static void saveFingerprintToCache(Context context, String deviceId) {
    try {
      // TextUtils.isEmpty covers null as well, so a blank id never overwrites a cached one.
      if (!TextUtils.isEmpty(deviceId)) {
        SharedPreferences settings =
            context.getSharedPreferences("analyticsdata", Context.MODE_PRIVATE);
        // apply() commits asynchronously; the file write below does not wait for it.
        settings.edit().putString("analyticsdata.dfid", deviceId).apply();
        Logger.logDebug("saveDeviceFingerprintIdToCache sp deviceId=" + deviceId);

        // Without storage permission only the preference is updated, so the file keeps whatever
        // value it held before.
        if (hasStoragePermission(context)) {
          writeDeviceValue("dfid", deviceId);
          Logger.logDebug("saveDeviceFingerprintIdToCache file deviceId=" + deviceId);
        }
      } else {
        Logger.logDebug("saveDeviceFingerprintIdToCache deviceId is null");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * 获取系统目录中的信息中的某个值
   * @param key key
   * @return String
   */
  public static String getDeviceValue(String key) {
    String value = readDeviceInfo();
    Logger.logDebug("getDeviceValue=" + value);
    if (!TextUtils.isEmpty(value)) {
      try {
        // optString yields "" for a missing key. Example: file content {"dfid":"abc"} with key
        // "dfid" returns "abc".
        value = new JSONObject(value).optString(key);
      } catch (JSONException e) {
        value = "";
        Logger.logError("getDeviceValue error is [" + e.getMessage() + "]");
      }
    } else {
      value = "";
    }
    return value;
  }

  /**
   * 获取系统目录中的info文件内容
   * 
   * @return String
   */
  public static String readDeviceInfo() {
    String json = "";
    File file = new File(storageDir + fileName);
    if (file.exists()) {
      try {
        // The reader uses the platform default charset, matching the getBytes() call in
        // writeDeviceValue.
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        // Only the first line is read; JSONObject.toString() emits no line breaks, so that one
        // line holds the whole object.
        json = br.readLine();
        br.close();
      } catch (Exception e) {
        json = "";
        Logger.logError("getDeviceInfo error is [" + e.getMessage() + "]");
      }
    }
    // An empty file makes readLine return null, which is mapped to "" here.
    return !TextUtils.isEmpty(json) ? json : "";
  }

  /**
   * 写入值到info文件
   * 
   * @param key   key
   * @param value value
   */
  public static void writeDeviceValue(String key, String value) {
    // 更新Json
    if (TextUtils.isEmpty(value)) {
      return;
    }
    // Read-modify-write: the current object is parsed and only key is replaced. Example: with file
    // {"a":"1"}, writeDeviceValue("dfid","x") writes an object holding both a and dfid.
    String json = readDeviceInfo();
    JSONObject jsonObject = null;
    try {
      if (TextUtils.isEmpty(json)) {
        jsonObject = new JSONObject();
      } else {
        jsonObject = new JSONObject(json);
      }
      jsonObject.put(key, value);
    } catch (JSONException e) {
      Logger.logError("writeValue parse error is [" + e.getMessage() + "]");
    }
    // Reached when the existing file is not valid JSON; the write is abandoned instead of
    // replacing the file's other entries.
    if (jsonObject == null) {
      return;
    }

    // 检查文件夹
    File fileABParent = new File(storageDir);
    if (!fileABParent.exists()) {
      fileABParent.mkdirs();
    }

    // 检查文件
    File fileAB = new File(storageDir + fileName);
    if (!fileAB.exists()) {
      try {
        fileAB.createNewFile();
      } catch (IOException e) {
        Logger.logError("writeValue new file error is [" + e.getMessage() + "]");
      }
    }

    // 写入Json
    try {
      // FileOutputStream truncates the file, so the serialized object replaces the old content
      // entirely.
      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileAB));
      bos.write(jsonObject.toString().getBytes());
      bos.close();
    } catch (Exception e) {
      Logger.logError("writeValue write error is [" + e.getMessage() + "]");
    } catch (OutOfMemoryError e) {

    }
  }
}
