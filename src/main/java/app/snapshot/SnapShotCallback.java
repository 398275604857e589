/*
 * Receives a snapshot's timestamp key and a numeric status code at each pipeline stage.
 */
package app.snapshot;

public interface SnapShotCallback {
    void onStatusChanged(long timestamp, int status);
}
