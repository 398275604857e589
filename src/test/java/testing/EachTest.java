package testing;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Run by Robolectric in the sandbox before each test (a plugin, listed in META-INF/services): ButterKnife's
 * click debounce is process-wide and is turned back on through the main looper, whose messages are dropped
 * between tests, so a test that ended right after a bound click left the bound clicks of later tests dead.
 * It starts on.
 */
public final class EachTest implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (Looper.getMainLooper() == null) return; // the first test: no click yet, and ButterKnife needs the looper
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
