/*
 * Static facade with several alias names, each passing its arguments unchanged to the matching
 * ToastHelper.show overload.
 */
package app.util.toast;

import android.content.Context;

import app.base.toast.ToastHelper;

public class ToastUtils {
    public static void showToast(Context context, String message) {
        ToastHelper.show(context, message);
    }

    public static void showToast(Context context, int resId) {
        ToastHelper.show(context, resId);
    }

    public static void showToast(Context context, String message, int duration) {
        // The int goes to the same three-argument ToastHelper.show that show and showWithGravity
        // use, so it is read the same way as their gravity.
        ToastHelper.show(context, message, duration);
    }

    // The names below are the ones other callers use; an int after the text is a gravity.

    public static void show(Context context, String message) {
        ToastHelper.show(context, message);
    }

    public static void show(Context context, int resId) {
        ToastHelper.show(context, resId);
    }

    public static void show(Context context, String message, int gravity) {
        ToastHelper.show(context, message, gravity);
    }

    public static void showWithGravity(Context context, String message, int gravity) {
        ToastHelper.show(context, message, gravity);
    }

    public static void showActivityToast(Context context, String message) {
        // Forwards exactly as showToast(Context, String) does; nothing here is specific to an
        // activity context.
        ToastHelper.show(context, message);
    }

    public static void showToastRes(Context context, int resId) {
        ToastHelper.show(context, resId);
    }

    public static void showRes(Context context, int resId) {
        ToastHelper.show(context, resId);
    }
}
