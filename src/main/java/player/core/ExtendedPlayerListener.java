/*
 * Adds decryption, progress, ready, completion, pause and error callbacks to the base player
 * listener.
 */
package player.core;

public interface ExtendedPlayerListener extends PlayerListener {
    void onDecryption(int res);

    void onProgress(long l, long total, float v, long opt);

    void onPlaybackReady();

    void onCompletion();

    void onPause();

    void onError();
}
