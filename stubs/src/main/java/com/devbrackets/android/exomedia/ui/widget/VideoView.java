// Stand-in for ExoMedia (com.devbrackets.android.exomedia; the served 5.0.0 pulls in AndroidX that
// the API-29 resource link can't take): the called members of its VideoView, playing through the
// platform's VideoView (MediaPlayer). Repeat modes as ExoPlayer's: 0 off, 1 one, 2 all.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

public class VideoView extends FrameLayout {
    private final android.widget.VideoView player;
    private MediaPlayer mediaPlayer;
    private OnPreparedListener onPreparedListener;
    private float volume = 1f;
    private int repeatMode;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            mp.setVolume(volume, volume);
            mp.setLooping(repeatMode != 0);
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        player.setOnCompletionListener(mp -> listener.onCompletion());
    }

    public void setVideoPath(String path) {
        player.setVideoURI(path == null ? null : Uri.parse(path));
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(repeatMode != 0);
        }
    }

    public void setVolume(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    /** Plays again from the start after a stop. */
    public void restart() {
        player.seekTo(0);
        player.start();
    }

    /**
     * Stopping here only pauses and rewinds, so the media stays loaded and restart can play it
     * again. ExoMedia's stopPlayback stops the player itself.
     */
    public void stopPlayback() {
        player.pause();
        player.seekTo(0);
    }

    public void release() {
        player.stopPlayback();
        mediaPlayer = null;
    }
}
