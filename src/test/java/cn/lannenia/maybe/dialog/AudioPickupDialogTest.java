package cn.lannenia.maybe.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dravino.CallState;
import app.json.JsonUtils;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.MakeFriendsItemBean;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testing.Screen;

/**
 * The voice pickup sheet as the message tab opens it over the recommended users: holding the
 * record button for over a second and letting go inside it hands the recording and its length to
 * the tab, which sends it to those users.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class AudioPickupDialogTest {
    /** The sheet refuses to record during a call, and an earlier test may leave the call state set. */
    @Before
    public void noCall() {
        CallState.getInstance().reset();
    }

    @Test
    public void aHeldRecordingIsHandedOnWhenReleased() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        StringBuilder sent = new StringBuilder();
        AudioPickupDialog dialog = new AudioPickupDialog(activity);
        dialog.showUsers(Collections.singletonList(JsonUtils.fromJson("{\"nick\":\"Mia\",\"avatar\":\"\"}",
                MakeFriendsItemBean.class)), (file, duration) -> sent.append(duration >= 1500));
        shadowOf(Looper.getMainLooper()).idle();
        View record = dialog.findViewById(R.id.tv_audio_record);
        View window = Screen.layOut(dialog);
        Screen.save(window, "pickup_audio");
        RecyclerView users = window.findViewById(R.id.recycler_view);
        Screen.assertUsable(window.findViewById(R.id.iv_close), users.getChildAt(0), record);
        int[] at = new int[2];
        record.getLocationOnScreen(at);

        long down = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        record.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1], 0));

        assertEquals("true", sent.toString());
    }
}
