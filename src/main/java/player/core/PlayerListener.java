/*
 * Callbacks a player uses to report preparation, state, video size, media info, seeking, loading,
 * buffering, first frame and HTTP responses. PlayerController.setListener registers one.
 */
package player.core;

import player.model.MediaInfoWrapper;
import player.model.StateChange;

public interface PlayerListener {
    void onPrepared();

    void onStateChanged(int newState);

    void onVideoSizeChanged(int width, int height);

    void onMediaInfo(MediaInfoWrapper info);

    void onStateChange(StateChange change);

    void onSeekComplete();

    void onLoading();

    void onBufferProgress(int progress);

    void onFirstFrame();

    void onBufferStart();

    void onHttpResponseInfo(int code, String response);

}
