package app.base.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.util2.AppContext;

/**
 * Shows short toasts on the main thread, from any thread. Empty text shows nothing; a missing
 * context falls back to the application's.
 */
public class ToastHelper {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(Context context, String message) {
        show(context, message, 0);
    }

    public static void show(Context context, int resId) {
        Context ctx = context != null ? context : AppContext.appContext;
        if (ctx != null) {
            show(ctx, ctx.getString(resId), 0);
        }
    }

    /**
     * @param gravity where the toast shows (Gravity.CENTER and the like), 0 for the system's place
     */
    public static void show(Context context, final String message, final int gravity) {
        final Context ctx = context != null ? context.getApplicationContext() : AppContext.appContext;
        if (ctx == null || TextUtils.isEmpty(message)) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
                if (gravity != 0) {
                    toast.setGravity(gravity, 0, 0);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            mainHandler.post(show);
        }
    }
}
