// Stand-in for Tencent Bugly crash reporting (com.tencent.bugly:crashreport, native libraries and a
// report server): the called member; no report leaves the app, the user id is only kept.
package com.tencent.bugly.crashreport;

public class CrashReport {
    private static String userId = "";

    public static void setUserId(String id) {
        userId = id == null ? "" : id;
    }

    public static String getUserId() {
        return userId;
    }
}
