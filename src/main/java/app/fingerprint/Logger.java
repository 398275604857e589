/*
 * Gates logging behind a static flag; when it is enabled, errors go to the Android log under one
 * fixed tag.
 */
package app.fingerprint;

import android.util.Log;

public class Logger {

  /**
   * Starts false, so nothing is logged until setDebugEnabled(true) is called.
   */
  public static boolean debugEnabled;
  private static final String TAG = "deviceFingerprint";

  /**
   * 是否允许打印LOG日志
   * @param debug 是否允许打印LOG日志
   */
  public static void setDebugEnabled(boolean debug) {
    debugEnabled = debug;
  }

  /**
   * 打印错误信息到控制台
   */
  public static void logError(String msg) {
    if (debugEnabled) {
      Log.e(TAG, msg);
    }
  }

  /**
   * 调试信息, 当前不输出
   */
  public static void logDebug(String msg) {
    if (debugEnabled) {
    }
  }
}
