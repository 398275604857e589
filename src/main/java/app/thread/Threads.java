/*
 * Holds a handler on the main looper and a fixed pool of three worker threads. `runInBackground`
 * queues work on the pool, and `runOnMainThread` posts work to the main thread.
 */
package app.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Threads {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * `submit` keeps any exception in the returned Future, which is not stored here.
     */
    public static void runInBackground(final Runnable runnable) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                runnable.run();
            }
        });
    }

    public static void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

}
