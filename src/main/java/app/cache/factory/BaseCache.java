/*
 * Plays the URI held in streamType through one MediaPlayer. start creates it lazily, prepares it
 * asynchronously and starts it once preparation completes; stop, or any playback error, releases
 * it. Mute and looping live in fields so they can be set before the player exists. Looping is
 * applied when the player is built, and the volume when preparation finishes.
 */
package app.cache.factory;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

import player.core.BasePlayer;
import player.core.PlayerListener;
import player.model.PlayerOptions;

/**
 * Stream player behind CustomCache: plays the stream at streamType (PlayerFactory hands the
 * stream's URL in) with android.media.MediaPlayer, under the given options.
 */
public class BaseCache extends BasePlayer {

    protected final Context context;
    protected final String streamType;
    protected final PlayerOptions options;

    private MediaPlayer player;
    private PlayerListener listener;
    private boolean looping;
    private boolean mute;
    private boolean ready;

    public BaseCache(Context context, String streamType, PlayerOptions options) {
        this.context = context;
        this.streamType = streamType;
        this.options = options != null ? options : PlayerOptions.createDefault();
        this.looping = this.options.loopPlayback;
        // disableAudio alone also starts the player muted, even when mute is false.
        this.mute = this.options.mute || this.options.disableAudio;
    }

    @Override
    public void setListener(PlayerListener l, boolean attach) {
        if (attach) {
            listener = l;
        } else if (listener == l) {
            listener = null;
        }
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
        // With no player only the field changes, and the prepared callback applies it later.
        if (player != null) {
            float volume = mute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Opens the stream and plays it as soon as it is prepared; a stream that can't be opened is dropped. */
    @Override
    public void start() {
        // A repeated start before preparation finishes does nothing. After stop the player is null
        // again, so a fresh one is built.
        if (player != null) {
            if (ready) {
                player.start();
            }
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(context, Uri.parse(streamType));
        } catch (IOException | RuntimeException e) {
            mp.release();
            return;
        }
        player = mp;
        mp.setLooping(looping);
        mp.setOnPreparedListener(prepared -> {
            ready = true;
            setMute(mute);
            prepared.start();
            if (listener != null) {
                listener.onPrepared();
            }
        });
        mp.setOnErrorListener((failed, what, extra) -> {
            // Returning true marks the error as handled once the player has been released.
            stop();
            return true;
        });
        mp.prepareAsync();
    }

    @Override
    public void setLooping(boolean total) {
        looping = total;
        if (player != null) {
            player.setLooping(total);
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.release();
            player = null;
            // Cleared so that a later start waits for the new player's preparation before it can
            // restart playback.
            ready = false;
        }
    }

    @Override
    public void setSilent(boolean silent) {
        setMute(silent);
    }
}
