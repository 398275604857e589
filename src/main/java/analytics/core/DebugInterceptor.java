package analytics.core;

/**
 * Asked each time the tracker decides whether to track and whether to auto-track; true skips it.
 */
public interface DebugInterceptor {

    boolean skipTracking();

    boolean skipAutoTrack();
}
