/*
 * Keeps at most one MediaPlayer. setSource releases the old one and prepares the new one
 * asynchronously, and the surface callbacks attach or detach its display whether the surface or
 * the source comes first. The prepared flag holds back play and pause requests until preparation
 * ends. The muted choice outlives each player and is applied again when a new one is prepared.
 * release drops the player and every callback.
 */
package cn.lannenia.maybe.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The video view of the media viewer and the video recorder's preview: plays a source on its
 * surface once the surface is created. The GL filter named by setFilterWithConfig (a blur over
 * locked videos) belongs to a renderer that is not rebuilt here: the config is only kept.
 */
public class ExoPlayerGLSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnCreateCallback {
        void onCreated();
    }

    public interface SourceReadyCallback {
        void onSourceReady();
    }

    public interface FrameAvailableCallback {
        void onFrameAvailable();
    }

    public interface PlayerInitializeCallback {
        void onPlayerInitialized();
    }

    private MediaPlayer player;
    private boolean surfaceReady;
    /**
     * False from each new source until its prepare finishes; setPlaying ignores calls meanwhile.
     */
    private boolean prepared;
    private boolean muted;
    private String filterConfig = "";
    private OnCreateCallback onCreateCallback;
    private FrameAvailableCallback frameAvailableCallback;
    private PlayerInitializeCallback playerInitializeCallback;

    public ExoPlayerGLSurfaceView(Context context) {
        this(context, null);
    }

    public ExoPlayerGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /** The surface always fills the view. */
    public void setFitFullView(boolean fit) {
    }

    public void setOnCreateCallback(OnCreateCallback callback) {
        onCreateCallback = callback;
        // Fires at once when the surface already exists, so a late registration still hears it.
        if (surfaceReady && callback != null) {
            callback.onCreated();
        }
    }

    public void setFrameAvailableCallback(FrameAvailableCallback callback) {
        frameAvailableCallback = callback;
    }

    public void setPlayerInitializeCallback(PlayerInitializeCallback callback) {
        playerInitializeCallback = callback;
    }

    public void setFilterWithConfig(String config) {
        filterConfig = config == null ? "" : config;
    }

    /**
     * Plays uri from its start once prepared, then tells ready and the initialize callback. A null
     * uri only stops what plays.
     */
    public void setSource(Uri uri, SourceReadyCallback ready, MediaPlayer.OnCompletionListener completion) {
        stopPlayback();
        if (uri == null) {
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(getContext(), uri);
        } catch (Exception e) {
            // A source that can't be set releases the new player and leaves none, the old one
            // already stopped.
            mediaPlayer.release();
            return;
        }
        player = mediaPlayer;
        prepared = false;
        // Without a surface yet, surfaceCreated attaches the display later.
        if (surfaceReady) {
            mediaPlayer.setDisplay(getHolder());
        }
        mediaPlayer.setOnCompletionListener(completion);
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && frameAvailableCallback != null) {
                frameAvailableCallback.onFrameAvailable();
            }
            // Returns false, so the info counts as unhandled.
            return false;
        });
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            // Applies the muted choice, which may have been set before this player existed.
            setMuted(muted);
            mp.start();
            if (ready != null) {
                ready.onSourceReady();
            }
            if (playerInitializeCallback != null) {
                playerInitializeCallback.onPlayerInitialized();
            }
        });
        mediaPlayer.prepareAsync();
    }

    public void setPlaying(boolean playing) {
        // With no player, or one not yet prepared, play and pause requests are dropped; preparing
        // starts playback anyway.
        if (player == null || !prepared) {
            return;
        }
        if (playing && !player.isPlaying()) {
            player.start();
        } else if (!playing && player.isPlaying()) {
            player.pause();
        }
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (player != null) {
            player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        }
    }

    public void stopPlayback() {
        if (player != null) {
            // Releasing frees the player; a new setSource is needed to play again.
            player.release();
            player = null;
        }
    }

    public void release() {
        stopPlayback();
        // Callbacks are cleared so none fires after release.
        onCreateCallback = null;
        frameAvailableCallback = null;
        playerInitializeCallback = null;
    }

    /**
     * Pausing and resuming pass through the same prepared check as setPlaying.
     */
    public void onPause() {
        setPlaying(false);
    }

    public void onResume() {
        setPlaying(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (player != null) {
            player.setDisplay(holder);
        }
        if (onCreateCallback != null) {
            onCreateCallback.onCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (player != null) {
            // The player stops drawing to the surface that is going away; the next surfaceCreated
            // attaches it again.
            player.setDisplay(null);
        }
    }
}
