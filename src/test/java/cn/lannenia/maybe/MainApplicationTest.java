/*
 * Checks the application class the manifest names: its own static context and the base class's
 * both point at the running instance. Values in the key-value store read back after the store is
 * initialised again. Both background flags follow whether a started activity is still in front.
 */
package cn.lannenia.maybe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.util2.ActivityStackManager;
import app.util2.KvStore;

import cn.lannenia.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void manifestApplicationStartsAndKeepsValuesAcrossARestart() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MainApplication.getAppContext());
        assertSame(app, BaseApplication.getAppContext());

        KvStore.putString("start_probe", "kept");
        KvStore.putLong("start_time", 1234L);
        // A new process starts the store again from the same files directory.
        KvStore.init(app);
        // A string and a long are both read back, so each typed getter is covered after re-init.
        assertEquals("kept", KvStore.getString("start_probe"));
        assertEquals(1234L, KvStore.getLong("start_time"));
    }

    @Test
    public void backgroundStateFollowsStartedActivities() {
        // The stack manager is process-wide; activities of earlier tests in this process never stopped.
        ActivityStackManager.getInstance().resumedCount = 0;
        // A plain Activity is used, so only lifecycle steps, not any screen of the app, move the
        // flags.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(MainApplication.isBackground);
        assertFalse(MainApplication.inBackground);
        assertSame(controller.get(), ActivityStackManager.getInstance().getTopActivity());

        // With the count reset and one activity started, pausing and stopping it is expected to
        // flip both flags to true.
        controller.pause().stop();
        assertTrue(MainApplication.isBackground);
        assertTrue(MainApplication.inBackground);
    }
}
