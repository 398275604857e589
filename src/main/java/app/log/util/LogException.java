/*
 * Checked exception type carrying no message or cause.
 */
package app.log.util;

public class LogException extends Exception {

    public LogException() {
    }
}
