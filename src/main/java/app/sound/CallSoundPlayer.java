/*
 * Plays one call-related sound at a time through a process-wide instance, choosing a raw resource
 * and a looping flag for each scene. Playback has two phases: playSound loads the resource into a
 * one-stream SoundPool on the voice-call stream, and the load listener starts it once loading
 * succeeds; both phases act only in normal ringer mode. Each new sound first releases the previous
 * stream and sample, then registers a ringer-mode receiver that replays the current scene when the
 * mode changes. release stops and unloads the sound and unregisters that receiver.
 */
package app.sound;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;

import cn.lannenia.base.BaseApplication;
import cn.lannenia.im.R;

public class CallSoundPlayer {

    public enum SoundScene {
        MATCHING,
        INCOMING_CALL,
        CALL,
        MATCH_GUIDE,
        SHAKING,
        SHAKE_END
    }

    public static CallSoundPlayer instance;
    /**
     * The instance is created lazily, and the null check is repeated inside the lock so concurrent
     * first calls create only one.
     */
    public static CallSoundPlayer getInstance() {
        if (instance == null) {
            synchronized (CallSoundPlayer.class) {
                if (instance == null) {
                    instance = new CallSoundPlayer();
                }
            }
        }
        return instance;
    }

    public SoundScene scene;
    public int loadedSoundId;
    public int streamId;
    public boolean looping;
    public SoundPool soundPool;

    public AudioManager audioManager;
    public RingerModeReceiver receiver;
    public boolean receiverRegistered = false;
    public int ringerMode = -1;    // 手机的响铃模式

    public synchronized void setScene(SoundScene scene) {
        // The scene is stored first so the ringer receiver can replay it later.
        this.scene = scene;
        int resId = 0;
        boolean looping = false;
        switch (scene) {
            case MATCHING:
                resId = R.raw.avchat_matching;
                looping = true;
                break;
            case INCOMING_CALL:
                resId = R.raw.avchat_incoming_call;
                looping = true;
                break;
            case CALL:
                resId = R.raw.avchat_call;
                looping = true;
                break;
            case MATCH_GUIDE:
                resId = R.raw.match_guide;
                looping = true;
                break;
            case SHAKING:
                resId = R.raw.shake;
                looping = true;
                break;
            case SHAKE_END:
                resId = R.raw.shake_end;
                // SHAKE_END is the only scene that plays once instead of looping.
                looping = false;
                break;
        }
        this.looping = looping;
        if (resId != 0) {
            playSound(resId);
        }
    }

    public void release() {
        if (soundPool != null) {
            // Zero marks "no stream" and "no sample", so repeated release calls do nothing extra.
            if (streamId != 0) {
                soundPool.stop(streamId);
                streamId = 0;
            }
            if (loadedSoundId != 0) {
                soundPool.unload(loadedSoundId);
                loadedSoundId = 0;
            }
        }
        // Unregistering a receiver that is not registered throws on Android, so the flag guards
        // this call.
        if (receiverRegistered) {
            setReceiverRegistered(false);
        }
    }

    public final void playSound(final int resId) {
        prepareSoundPool();
        // 响铃模式为正常
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
            loadedSoundId = soundPool.load(BaseApplication.getAppContext(), resId, 1);
        }
    }

    public final void prepareSoundPool() {
        // Releasing first stops the previous sound and unregisters the receiver, so the
        // registration below never registers it twice.
        release();
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_VOICE_CALL, 0);
            soundPool.setOnLoadCompleteListener(loadListener);

            audioManager = (AudioManager) BaseApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
            // The ringer mode is captured once, when the pool is created, as the baseline the
            // receiver compares against.
            ringerMode = audioManager.getRingerMode();
        }
        setReceiverRegistered(true);
    }

    public SoundPool.OnLoadCompleteListener loadListener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            // Status 0 means the load succeeded; the ringer mode is checked again because it may
            // change while loading. A loop count of -1 repeats forever and 0 plays once.
            if (loadedSoundId != 0 && status == 0 && audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                streamId = soundPool.play(loadedSoundId, 1, 1, 1, looping ? -1 : 0, 1);
            }
        }
    };

    public class RingerModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver acts only once a baseline exists and the mode really changed; replaying
            // the scene releases the current sound, so switching to silent stops it and switching
            // back to normal starts it again.
            if (ringerMode != -1 && ringerMode != audioManager.getRingerMode()) {
                if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                    ringerMode = audioManager.getRingerMode();
                    setScene(scene);
                }
            }
        }
    }

    public final void setReceiverRegistered(boolean registered) {
        if (receiver == null) {
            // A single receiver object is created lazily and reused for every registration.
            receiver = new RingerModeReceiver();
        }
        if (registered) {
            receiverRegistered = true;
            IntentFilter iFilter = new IntentFilter();
            iFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
            BaseApplication.getAppContext().registerReceiver(receiver, iFilter);
        } else {
            BaseApplication.getAppContext().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }
}
