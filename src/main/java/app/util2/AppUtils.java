/*
 * Static Android helpers for app-level queries and actions: installing a package file through a
 * view intent, checking whether a service or context is still alive, resolving the current process
 * name, and reading the status bar height and an external storage path. Process-name lookup goes
 * through getProcessName, which first reads this pid's kernel cmdline file and polls
 * ActivityManager only when that read returns null; isMainProcess builds on it. isContextAlive
 * dispatches on the concrete context type and reuses isServiceRunning for services. No state is
 * kept between calls.
 */
package app.util2;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

public class AppUtils {

    /**
     *   安装App
     */
    public static void installApk(Context context, String filePath) {
        // A null context, an empty path or a missing file makes the call a silent no-op.
        if (context == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From API 24 a file URI cannot be handed to another app, so a content URI is built
        // through FileProvider with the authority "package name + .fileProvider" and read
        // permission is granted. getUriForFile runs before the try block, so an exception from it
        // reaches the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", new File(filePath));
        } else {
            uri = Uri.fromFile(file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        try {
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK; a
            // failure to start is only printed.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isServiceRunning(Context appContext, String className) {
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 40 running services are listed, so a match beyond that window reads as not
        // running; the fully qualified class name must match exactly.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(40);
        if (serviceList.size() <= 0)  return false;
        boolean isRunning = false;
        for (int i = 0; i < serviceList.size(); i++) {
            ActivityManager.RunningServiceInfo serviceInfo = serviceList.get(i);
            if (serviceInfo.service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }


    /**
     * 轮询运行中的进程，直到取到当前进程名
     */
    @Nullable
    public static String getCurrentProcessName(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null)
            return null;

        String name = null;
        // Polls every 100 ms and leaves only once a non-empty name for this pid is found; an
        // interrupt is printed and polling goes on, so the thread blocks until the name appears.
        do
        {
            List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
            if (l != null)
            {
                Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
                ActivityManager.RunningAppProcessInfo info;

                while (i.hasNext())
                {
                    info = i.next();
                    if (info.pid == Process.myPid())
                    {
                        name = info.processName;
                        break;
                    }
                }
            }

            if (TextUtils.isEmpty(name))
            {
                try
                {
                    Thread.sleep(100);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            }
            else
                break;
        }
        while (true);
        return name;
    }

    public static int getStatusBarHeight(Context appContext) {
        int result = 0;
        try {
            int resourceId = appContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = appContext.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    /**
     *   判断环境是否已销毁
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        // Order matters: Activity, Service and Application are all ContextWrapper subclasses, so
        // the generic unwrapping branch must come last or they would be unwrapped to their base
        // context and end in false.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !activity.isDestroyed();
            } else {
                return !activity.isFinishing();
            }
        } else if (context instanceof Service) {
            String className = context.getClass().getName();
            return isServiceRunning(context, className);
        } else if (context instanceof Application) {
            return true;
        } else if (context instanceof ContextWrapper) {
            // Wrappers such as themed contexts are unwrapped recursively until a known type is
            // reached; any other base context gives false.
            return isContextAlive(((ContextWrapper) context).getBaseContext());
        }
        return false;
    }

    public static boolean isMainProcess(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        // Secondary processes are named like "package:suffix", so only the process named exactly
        // as the package counts as main.
        return context.getApplicationContext().getPackageName().equals(getProcessName(context));
    }

    @Nullable
    public static String getProcessName(Context context) {
        String processName = readCmdline();
        // Only null triggers the fallback; an empty string is returned as is.
        if (processName == null) {
            processName = getCurrentProcessName(context);
        }
        return processName;
    }

    public static String readCmdline() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(
                            "/proc/" + Process.myPid() + "/cmdline"),
                            "iso-8859-1"));
            int i;
            StringBuilder stringBuilder = new StringBuilder();
            // cmdline holds NUL-separated arguments; reading stops at the first NUL (0) or end of
            // file (-1), so "app.demo:worker\0..." gives "app.demo:worker". Any failure returns
            // null.
            while ((i = reader.read()) > 0) {
                stringBuilder.append((char) i);
            }
            return stringBuilder.toString();
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null)
                try {
                    reader.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }

        }
    }

    public static String getAppStoragePath(Context appContext) {
        return Environment.getExternalStorageDirectory() + "/" + appContext.getPackageName();
    }

}
