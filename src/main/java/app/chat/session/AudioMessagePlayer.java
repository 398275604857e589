package app.chat.session;

import android.content.Context;
import android.media.AudioManager;

import app.team.media.AudioItem;
import app.team.media.AudioPlayer;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * The one player of voice messages: it plays the message's audio file and remembers which message
 * plays, so a recycled row can tell whether its message is the one playing.
 */
public class AudioMessagePlayer extends AudioPlayer {

    private static AudioMessagePlayer instance;

    private IMMessage playingAudio;

    private AudioMessagePlayer(Context context) {
        super(context);
    }

    public static AudioMessagePlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AudioMessagePlayer(context.getApplicationContext());
        }
        return instance;
    }

    public void setEarphoneMode(boolean earphoneMode) {
        setUseEarpiece(earphoneMode);
    }

    public void startPlay(long delay, final IMMessage message, AudioPlayListener listener) {
        final String path = ((AudioAttachment) message.getAttachment()).getPath();
        playingAudio = message;
        play(new AudioItem() {
            @Override
            public String getPath() {
                return path;
            }

            @Override
            public boolean isSameAs(AudioItem other) {
                return other != null && path.equals(other.getPath());
            }
        }, listener, AudioManager.STREAM_MUSIC, true, delay);
    }

    /**
     * Called after startPlay with the message that plays; the message is already the playing one,
     * and no caller reads the other values.
     */
    public void setPlaybackState(boolean paused, Object position, IMMessage message) {
    }

    public IMMessage getPlayingAudio() {
        return isPlaying() ? playingAudio : null;
    }

    public void setListener(AudioPlayListener listener) {
        this.listener = listener;
    }

    public AudioPlayListener getListener() {
        return listener;
    }
}
