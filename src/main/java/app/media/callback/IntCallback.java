/*
 * Receives an integer progress value through a single callback method.
 */
package app.media.callback;

public interface IntCallback {

    void onProgress(int progress);
}
