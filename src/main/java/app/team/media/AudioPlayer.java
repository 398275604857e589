/*
 * Plays one AudioItem at a time, on a new MediaPlayer for each item. playItem stops the current
 * item, stores the new one in current and posts start after the delay. start prepares the player,
 * tells the listener it is ready and begins a once-a-second progress tick. end releases the
 * player, clears current and reports onEndPlay. current also serves as a token that stale posted
 * starts and player callbacks compare against, and all the posted work runs on the main-looper
 * handler.
 */
package app.team.media;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.log.Logger;

/**
 * Plays one recording at a time (voice messages, voice signatures, recorded takes) on the platform
 * MediaPlayer: the listener hears when the item is ready, how far it has played each second, and
 * when it ends, stops or fails. Playing another item stops the current one first.
 */
public class AudioPlayer {

    public interface AudioPlayListener {
        void onAudioControllerReady(AudioItem item);

        void updatePlayingProgress(AudioItem item, long progress);

        void onEndPlay(AudioItem item);
    }

    public final Context context;
    public MediaPlayer player;
    public AudioItem current;
    public AudioPlayListener listener;
    public boolean useEarpiece;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reports the position and reschedules itself only while a player, a listener and an item all
     * exist; end and stopPlay remove it.
     */
    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (player != null && listener != null && current != null) {
                listener.updatePlayingProgress(current, player.getCurrentPosition());
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AudioPlayer(Context context) {
        this(context, false);
    }

    public AudioPlayer(Context context, boolean useEarpiece) {
        this.context = context.getApplicationContext();
        this.useEarpiece = useEarpiece;
    }

    public void setPlayListener(AudioPlayListener listener) {
        this.listener = listener;
    }

    public void setOnPlayListener(AudioPlayListener listener) {
        setPlayListener(listener);
    }

    public void setUseEarpiece(boolean useEarpiece) {
        this.useEarpiece = useEarpiece;
    }

    /** Plays the path after delay ms on the given stream; subclasses choose what item stands for it. */
    public void playAudio(long delay, final String path, AudioPlayListener listener, int streamType) {
        playItem(new AudioItem() {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public boolean isSameAs(AudioItem other) {
                return other != null && TextUtils.equals(path, other.getPath());
            }
        }, listener, streamType, true, delay);
    }

    public void play(String path, AudioPlayListener listener) {
        playAudio(0, path, listener, AudioManager.STREAM_MUSIC);
    }

    public void play(long delay, String path, AudioPlayListener listener) {
        playAudio(delay, path, listener, AudioManager.STREAM_MUSIC);
    }

    public void startPlay(String path, AudioPlayListener listener) {
        play(path, listener);
    }

    public void play(AudioItem item, AudioPlayListener listener, int streamType, boolean resetStreamType, long delay) {
        playItem(item, listener, streamType, resetStreamType, delay);
    }

    /** Stops what plays, then plays the item after delay ms. */
    public void playItem(final AudioItem item, AudioPlayListener listener, final int streamType, boolean resetStreamType, long delay) {
        // This clears every pending post, including a delayed start of an earlier item, and ends
        // the current item so the old listener hears onEndPlay before it is replaced.
        stopPlay();
        // A null listener keeps the one already set.
        if (listener != null) {
            this.listener = listener;
        }
        current = item;
        // A negative delay is clamped to zero; the lambda keeps item so start can tell whether it
        // is still current.
        handler.postDelayed(() -> start(item, streamType), Math.max(0, delay));
    }

    private void start(AudioItem item, int streamType) {
        // Since this was posted, a newer playItem or a stopPlay has replaced or cleared current,
        // so the stale start does nothing.
        if (current != item) {
            return;
        }
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setLegacyStreamType(useEarpiece ? AudioManager.STREAM_VOICE_CALL : streamType).build());
            mediaPlayer.setDataSource(item.getPath());
            mediaPlayer.setOnCompletionListener(mp -> end(item));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                end(item);
                return true;
            });
            // prepare blocks the main thread until the source is ready; a failure lands in the
            // catch, which ends the item so the listener still gets onEndPlay.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Logger.log("AudioPlayer", "cannot play " + item.getPath() + ": " + e);
            end(item);
            return;
        }
        if (listener != null) {
            listener.onAudioControllerReady(item);
        }
        handler.post(progressTicker);
    }

    private void end(AudioItem item) {
        // A completion or error from an earlier item's player is ignored, so it cannot end a newer
        // item.
        if (current != item) {
            return;
        }
        handler.removeCallbacks(progressTicker);
        if (player != null) {
            player.release();
            player = null;
        }
        current = null;
        if (listener != null) {
            listener.onEndPlay(item);
        }
    }

    public boolean isPlaying() {
        // True from playItem until end, including the delay before start and the time spent
        // preparing.
        return current != null;
    }

    public boolean isPlaying(String path) {
        return current != null && TextUtils.equals(current.getPath(), path);
    }

    public void stopPlay() {
        // A null token removes every message on this handler: the progress ticker and any delayed
        // start.
        handler.removeCallbacksAndMessages(null);
        if (current != null) {
            end(current);
        }
    }

    public void stopAudio() {
        stopPlay();
    }

    public void stop() {
        stopPlay();
    }

    public void release() {
        stopPlay();
        // The listener is cleared only after stopPlay, so the final onEndPlay still reaches it.
        listener = null;
    }
}
