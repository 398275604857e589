package app.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import cn.lannenia.maybe.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The ring of an incoming call: a silent phone stays silent, and once the ringer is back to
 * normal the ring starts again, looping.
 */
@RunWith(RobolectricTestRunner.class)
public class CallSoundPlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    private CallSoundPlayer player;

    /** An earlier test's player is registered with that test's application, so each test starts a new one. */
    @Before
    public void freshPlayer() {
        CallSoundPlayer.instance = null;
        player = CallSoundPlayer.getInstance();
    }

    @After
    public void stop() {
        player.release();
    }

    @Test
    public void theIncomingCallRingsOnlyWhenTheRingerIsOn() {
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        player.setScene(CallSoundPlayer.SoundScene.INCOMING_CALL);
        assertEquals(0, player.loadedSoundId);

        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        context.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowSoundPool pool = shadowOf(player.soundPool);
        pool.notifyResourceLoaded(R.raw.avchat_incoming_call, true);

        assertTrue(pool.wasResourcePlayed(R.raw.avchat_incoming_call));
        assertTrue(player.looping);
    }
}
