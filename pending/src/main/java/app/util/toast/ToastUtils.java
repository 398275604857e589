package app.util.toast;

import android.content.Context;

import app.base.toast.ToastHelper;

/**
 * Thin static forwarders to ToastHelper, so callers need not depend on the base package.
 */
public class ToastUtils {
    public static void showToast(Context context, String message) {
        ToastHelper.show(context, message);
    }

    public static void showToast(Context context, int resId) {
        ToastHelper.show(context, resId);
    }

    public static void showToast(Context context, String message, int duration) {
        ToastHelper.show(context, message, duration);
    }

}
