package app.feature.common;

/**
 * A main-screen tab that refreshes itself when its tab is tapped again.
 */
public interface TabRefreshable {
    void refresh();
}
