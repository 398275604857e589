/*
 * Declares a single no-argument boolean check for callers to implement.
 */
package app.request.callback;

public interface Condition {
    boolean check();
}
