/*
 * A callback interface with a single no-argument, no-result run method.
 */
package app.tabs;

public interface Callback {
    void run();
}
