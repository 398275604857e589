// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): the SDK runs its own process beside the
// app's; this stand-in has none, so every process is the main one.
package com.netease.nimlib.sdk.util;

import android.content.Context;

public class NIMUtil {
    public static boolean isMainProcess(Context context) {
        return true;
    }
}
