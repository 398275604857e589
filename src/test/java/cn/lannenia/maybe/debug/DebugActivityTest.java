package cn.lannenia.maybe.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.lannenia.favo.R;

/** The settings' debug page: its layout binds through DebugActivity_ViewBinding and back closes it. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    @Test
    public void opensBoundAndBackCloses() {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        assertEquals("Debug", activity.mTvTitle.getText().toString());
        activity.findViewById(R.id.btn_back).performClick();
        // Runs ButterKnife's re-enable of debounced clicks, which is process-wide.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
