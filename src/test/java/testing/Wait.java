package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Waits for what other threads bring about (the stand-ins' answers, workers): the main looper runs
 * between looks, for up to 20 s, since a loaded machine is slow; then the test fails there.
 */
public final class Wait {
    private Wait() {
    }

    public static void until(BooleanSupplier done) throws InterruptedException {
        until(done, Duration.ZERO);
    }

    /** As {@link #until(BooleanSupplier)}, moving the main looper's clock on by step between looks (for timers). */
    public static void until(BooleanSupplier done, Duration step) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) throw new AssertionError("what the test waits for did not come within 20 s");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
    }
}
