package analytics.core.exception;

/**
 * A key, property or id that the analytics tracker refuses.
 */
public class AnalyticsException extends Exception {

    public AnalyticsException(String message) {
        super(message);
    }
}
