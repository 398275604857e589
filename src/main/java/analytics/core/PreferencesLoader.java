/*
 * Each load runs on this loader's own single thread.
 */
package analytics.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Opens shared preferences off the calling thread; the listener hears when they are ready.
 */
public class PreferencesLoader {

    public interface Listener {
        void onLoaded(SharedPreferences preferences);
    }

    /**
     * With a single thread, loads run one at a time in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Calling get() on the returned future blocks until the preferences are open, which is how the
     * stores wait for them.
     */
    public Future<SharedPreferences> loadPreferences(final Context context, final String name, final Listener listener) {
        return executor.submit(new Callable<SharedPreferences>() {
            @Override
            public SharedPreferences call() {
                SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                // The listener runs on the loader thread before the future completes.
                if (listener != null) {
                    listener.onLoaded(preferences);
                }
                return preferences;
            }
        });
    }
}
