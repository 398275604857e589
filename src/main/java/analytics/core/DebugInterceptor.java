package analytics.core;

/**
 * Hears each time the tracker decides whether to track and whether to auto-track.
 */
public interface DebugInterceptor {

    void skipTracking();

    void skipAutoTrack();
}
