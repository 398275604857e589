/*
 * Registers the RTMP URL with ShadowMediaPlayer so the platform player accepts it, and records
 * every shadow player created. It then starts a PlayerController from PlayerFactory with the mute
 * option set. It checks that the stream plays at zero volume, plays at full volume once
 * unsilenced, and stops.
 */
package player.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import player.model.PlayerOptions;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerTest {

    /** The group chat's live stream plays muted as its options ask, is heard once unsilenced, and stops. */
    @Test
    public void liveStreamPlaysWithTheGroupsMuteStateAndStops() {
        Context app = RuntimeEnvironment.getApplication();
        String url = "rtmp://localhost/live/room1";
        // MediaInfo takes a 60,000 ms duration and a preparation delay of 0, so the player is
        // ready as soon as the looper runs.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(url)), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        PlayerOptions options = new PlayerOptions();
        options.mute = true;

        List<ShadowMediaPlayer> created = new ArrayList<>();
        // PlayerController does not hand out its MediaPlayer, so the create listener captures the
        // shadow; the first one created is taken as the player's.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> created.add(shadow));

        PlayerController player = PlayerFactory.create(app, url, options);
        player.start();
        // Idling runs the prepare and start callbacks queued on the main looper before isPlaying
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(player.isPlaying());
        ShadowMediaPlayer media = created.get(0);
        // Left volume 0 shows the mute option took effect; the 0 delta demands an exact match.
        assertEquals(0f, media.getLeftVolume(), 0f);
        player.setSilent(false);
        assertEquals(1f, media.getLeftVolume(), 0f);
        player.stop();
        assertFalse(player.isPlaying());
    }
}
