/*
 * Player settings with defaults: fast buffering, autoplay off, ten retries with auto retry on, and
 * sound, hardware decoding and no looping.
 */
package player.model;

/**
 * 播放器配置类
 */
public class PlayerOptions {
    public BufferMode mode = BufferMode.FAST;
    /**
     * 150 × 1,048,576 = 157,286,400 bytes, which fits in an int.
     */
    public int cacheSize = 150 * (1024 * 1024);

    public boolean disableAudio = false;
    public boolean autoPlay = false;

    public int retryCount = 10;
    public int startPosition = 0;
    public boolean autoRetry = true;
    public boolean mute = false;
    public boolean useSoftwareDecoder = false;
    public boolean loopPlayback = false;

    public static PlayerOptions createDefault() {
        return new PlayerOptions();
    }
    public PlayerMessage message;
}
