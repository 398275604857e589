package testing;

import android.os.Looper;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Run by Robolectric in the sandbox before each test (a plugin, listed in META-INF/services): ButterKnife's
 * click debounce is process-wide and is turned back on through the main looper, whose messages are dropped
 * between tests, so a test that ended right after a bound click left the bound clicks of later tests dead.
 * It starts on; and the app's double-tap guards (wall-clock, process-wide) start as at the app's start, so
 * a tap in one test does not swallow the first tap of the next.
 */
public final class EachTest implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (Looper.getMainLooper() == null) return; // the first test: no click yet, and ButterKnife needs the looper
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            app.util2.ClickUtil.lastClickTime = 0;
            app.tabs.ClickThrottle.lastClickTime = 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
