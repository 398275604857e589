package analytics.core;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Time spent on a timed event: what was accumulated before the app last went to the background,
 * plus the time since the last start, in the timer's unit.
 */
public class EventTimer {

    private final TimeUnit timeUnit;
    private long startTime;
    private long accumulatedDuration;

    public EventTimer(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
        this.startTime = SystemClock.elapsedRealtime();
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getAccumulatedDuration() {
        return accumulatedDuration;
    }

    public void setAccumulatedDuration(long accumulatedDuration) {
        this.accumulatedDuration = accumulatedDuration;
    }

    public Double getDuration() {
        long millis = accumulatedDuration + SystemClock.elapsedRealtime() - startTime;
        return (double) TimeUnit.MILLISECONDS.toNanos(millis) / timeUnit.toNanos(1);
    }
}
