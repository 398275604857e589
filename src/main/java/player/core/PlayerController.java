/*
 * Abstract player contract for listener wiring, mute, silent, looping, start, stop and playing
 * checks.
 */
package player.core;

public abstract class PlayerController {

    public abstract void setListener(PlayerListener l, boolean attach);

    public abstract void setMute(boolean mute);

    public abstract boolean isPlaying();

    public abstract void start();

    public abstract void setLooping(boolean total);

    public abstract void stop();

    public abstract void setSilent(boolean b);


    /**
     * Lifecycle states that StateChange carries to listeners.
     */
    public enum PlayerState {
        IDLE,
        PREPARING,
        PREPARED,
        PLAYING,
        PAUSED,
        ERROR,
        STOPPED
    }
}
