/*
 * Checks and requests Android runtime permissions, and opens the matching settings screens. The
 * request path runs from requestPermissions or requestFragmentPermissions into
 * requestPermissionsInternal. That method resolves a FragmentActivity and runs
 * PermissionRequester. When the batch finishes it calls checkPermissions, which re-reads each
 * permission and reports the per-permission array, then the combined boolean, to the
 * PermissionCallback. The has* methods query the current grant state without prompting, and the
 * open* methods launch settings screens with a fallback when an intent cannot start.
 */
package app.util2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.permission.request.Permission;
import app.permission.request.PermissionRequester;
import app.option.PermissionCallback;
import app.option.PermissionResult;

import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class PermissionHelper {

    /**
     * 权限检查
     *
     * @param activity
     * @param callback
     * @param permissions
     * @return void
     */
    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        // Any Activity that is not a FragmentActivity is ignored, and the callback is never
        // called.
        if (activity instanceof FragmentActivity) {
            requestPermissionsInternal((FragmentActivity) activity, null, callback, permissions);
        }
    }

    /**
     * 权限检查
     *
     * @param activity
     * @param callback
     * @param permissions
     * @return void
     */
    public static void requestPermissions(FragmentActivity activity, Fragment fragment, PermissionCallback callback, String... permissions) {
        // This overload does not prompt. It reports the current grant state once, checked against
        // the fragment when one is given and otherwise against the activity.
        boolean granted = fragment != null
                ? AndPermission.hasPermissions(fragment, permissions)
                : AndPermission.hasPermissions(activity, permissions);
        if (callback != null) {
            callback.onResult(granted);
        }
    }

    /**
     * 权限检查
     *
     * @param activity
     * @param callback
     * @param permissions
     * @return void
     */
    public static void requestActivityPermissions(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        requestPermissionsInternal(activity, null, callback, permissions);

    }


    /**
     * 权限检查
     *
     * @param callback
     * @param permissions
     * @return void
     */
    @SuppressLint("WrongConstant")
    public static void requestFragmentPermissions(Fragment fragment, PermissionCallback callback, String[] permissions) {
        requestPermissionsInternal(null, fragment, callback, permissions);
    }

    /**
     * 通过PermissionRequester请求权限
     *
     * @param activity
     * @param fragment
     * @param callback
     * @param permissions
     */
    public static void requestPermissionsInternal(FragmentActivity activity, Fragment fragment, PermissionCallback callback, String... permissions) {
        // A fragment takes precedence over the passed activity, and its host activity is used for
        // the request.
        if (fragment != null) {
            activity = fragment.getActivity();
        }

        // When the activity is not alive no request is made, and the callback gets the current
        // state straight away.
        if (!AppUtils.isContextAlive(activity)) {
            checkPermissions(activity, callback, permissions);
            return;
        }

        // Effectively final copy, so the anonymous listener can use it.
        final FragmentActivity finalActivity = activity;
        new PermissionRequester().request(activity, new PermissionRequester.Listener() {
            @Override
            public void onPermission(Permission permission) {
                if (!permission.granted) {
                    if (permission.shouldShowRationale) {

                    } else {
                    }
                }
            }

            @Override
            public void onPermissions(List<Permission> results) {
                if (callback != null) {
                    checkPermissions(finalActivity, callback, permissions);
                }

            }
        }, permissions);
    }

    /**
     * 权限判断
     *
     * @param activity
     * @param resultCallback
     * @param permissions
     */
    public static void checkPermissions(Context activity, PermissionCallback resultCallback, String... permissions) {
        // Holds one result per requested permission, kept in input order.
        PermissionResult[] permissionResults = new PermissionResult[permissions.length];
        // Starts true and is ANDed with each check, so one denial makes it false, while an empty
        // list reports true.
        boolean granted = true;

        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            PermissionResult permissionResult = new PermissionResult();
            boolean hasPermission = AndPermission.hasPermissions(activity, new String[]{permission});
            permissionResult.granted = hasPermission;
            permissionResult.permission = permission;
            permissionResults[i] = permissionResult;
            granted &= hasPermission;
        }

        if (resultCallback != null) {
            // The array is delivered before the boolean, so callbacks that act on both see them in
            // this order.
            resultCallback.onResult(permissionResults);
            resultCallback.onResult(granted);
        }
    }

    /**
     * 权限是否足够
     *
     * @param permission
     * @param shouldCompatible 为true时通过PermissionGrants判断
     * @return
     */
    public static boolean hasPermission(Context context, String permission, boolean shouldCompatible) {
        // true routes the check through AndPermission, and false routes it through
        // ContextCompat.checkSelfPermission.
        if (shouldCompatible) {
            return AndPermission.hasPermissions(context, new String[]{permission});
        } else {
            return ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 照相权限
     *
     * @param context
     * @return
     */
    public static boolean hasCameraPermission(Context context) {
        // Starts true, so if the check throws, the method reports the permission as held.
        boolean ret = true;
        try {
            ret = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 麦克风权限
     *
     * @param context
     * @return
     */
    public static boolean hasRecordAudioPermission(Context context) {
        // Same pattern as the camera check: an exception leaves the result true.
        boolean ret = true;
        try {
            ret = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 定位权限（精确定位和粗略定位都需要授予）
     *
     * @param context
     * @return
     */
    public static boolean hasLocationPermission(Context context) {
        boolean ret = true;
        try {
            // Both fine and coarse location must be granted, and a denied fine check
            // short-circuits the coarse one. An exception leaves the result true.
            ret = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 读/写sd卡权限
     *
     * @param context
     * @return
     */
    public static boolean hasStoragePermission(Context context) {
        // Only WRITE_EXTERNAL_STORAGE is checked; READ_EXTERNAL_STORAGE is not checked separately.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 打开app设置界面
     *
     * @param context
     * @return
     */
    public static void openAppSettings(Context context) {
        // This is the fallback intent to the general settings screen, used only when the app
        // details screen fails to start. NEW_TASK is needed because context may not be an
        // activity.
        Intent mIntent = new Intent();
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String packageName = context.getPackageName();
        Intent intent;
        try {
            // The details intent goes straight to this package's page. A failure to start it is
            // caught, and the fallback runs, itself outside any try.
            intent = buildAppSettingsIntent(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            mIntent.setAction(android.provider.Settings.ACTION_SETTINGS);
            context.startActivity(mIntent);
        }
    }


    /**
     * 构建打开应用详情设置页的Intent
     *
     * @param
     */
    public static Intent buildAppSettingsIntent(String packageName) {
        // The package: data URI tells the settings app which application's page to show, built as
        // "package:" plus the given name.
        return new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                .setData(Uri.parse("package:" + packageName))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * 检查notification的权限是否打开
     *
     * @param context
     * @return
     */
    public static boolean areNotificationsEnabled(Context context) {
        boolean ret = true;
        try {
            // Below KITKAT the query is skipped and the method reports true; an exception also
            // leaves it true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                ret = NotificationManagerCompat.from(context).areNotificationsEnabled();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 打开浮窗权限管理，弹不出来就换一种方式
     *
     * @param context
     */
    public static void openOverlaySettings(Context context) {
        try {
            // Opens overlay settings for this package. If that screen cannot start, the app
            // details page is tried instead.
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            openAppDetailsSettings(context);
            e.printStackTrace();
        }
    }

    /**
     * 提供打开Notification设置页面的方式
     *
     * @param context
     */
    public static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            // Below LOLLIPOP neither notification-settings branch applies, so the app details page
            // is opened. Any failure to start is only printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            }
            // NEW_TASK lets a non-activity context start the screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入App详情页，打不开时改为打开系统设置
     */
    public static void openAppDetailsSettings(Context context) {
        // Opens this app's details page. If it cannot start, general settings are tried, and a
        // failure there too is only printed.
        try {
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.parse("package:" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_SETTINGS);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    // The names below are the ones other callers use.

    public static void request(Activity activity, PermissionCallback callback, String... permissions) {
        // Behaves exactly as requestPermissions(Activity, ...), including the silent skip for
        // activities that are not a FragmentActivity.
        requestPermissions(activity, callback, permissions);
    }

    public static boolean hasRecordPermission(Context context) {
        return hasRecordAudioPermission(context);
    }

    public static boolean isNotificationEnabled(Context context) {
        return areNotificationsEnabled(context);
    }

    public static void openPermissionSettings(Context context) {
        openAppDetailsSettings(context);
    }
}
