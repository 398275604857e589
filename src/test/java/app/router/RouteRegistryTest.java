/*
 * Checks ARouter path registration: a known path starts its activity with its extras carried over,
 * and an unknown path starts nothing. Navigation is called without a context, so the started
 * intents are read from the application's shadow queue.
 */
package app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import cn.lannenia.maybe.message.lantaren.LantaRenSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RouteRegistryTest {

    @Test
    public void aRoutePathOpensItsScreenAndAnUnknownPathNone() {
        Application app = RuntimeEnvironment.getApplication();

        ARouter.getInstance().build("/chat/voice_room_set").withLong("room_id", 7L).navigation();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LantaRenSetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7L, started.getLongExtra("room_id", 0));

        // getNextStartedActivity removes the intent it returns, so the null check after this call
        // sees only what the unknown path started.
        ARouter.getInstance().build("/chat/no_such_screen").navigation();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
