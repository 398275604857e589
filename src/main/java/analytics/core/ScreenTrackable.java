package analytics.core;

import org.json.JSONObject;

/**
 * A screen that AnalyticsTracker reports by its own url and properties; a null properties object
 * sends no page-start event.
 */
public interface ScreenTrackable {

    String getScreenUrl();

    JSONObject getTrackProperties();
}
