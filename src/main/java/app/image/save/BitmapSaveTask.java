package app.image.save;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import cn.lannenia.maybe.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Saves a bitmap (a call's snapshot) as a JPEG in the app's cache, off the main thread, and hands
 * the file's path to the callback on the main thread; an empty path when it could not be written.
 */
public class BitmapSaveTask {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public interface Callback {
        void onSaved(String path);
    }

    private final Callback callback;

    private BitmapSaveTask(Callback callback) {
        this.callback = callback;
    }

    public static BitmapSaveTask create(Callback callback) {
        return new BitmapSaveTask(callback);
    }

    public void execute(final Bitmap bitmap) {
        final Handler main = new Handler(Looper.getMainLooper());
        WORKER.execute(() -> {
            String path = "";
            File file = new File(MainApplication.getAppContext().getCacheDir(), "snapshot_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    path = file.getAbsolutePath();
                }
            } catch (Exception e) {
                path = "";
            }
            final String saved = path;
            main.post(() -> callback.onSaved(saved));
        });
    }
}
