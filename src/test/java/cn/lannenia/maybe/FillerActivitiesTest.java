/*
 * Reads every activity the app's manifest declares and keeps only those whose Java package ends in
 * one of the listed names. Each kept activity is started through Robolectric's full lifecycle,
 * checked for a first child in its content view, torn down and counted. The final count must match
 * a fixed total.
 */
package cn.lannenia.maybe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The one-layout activities (and favo's TimingActivity) are declared in the manifest, and each starts showing its layout.
 */
@RunWith(RobolectricTestRunner.class)
public class FillerActivitiesTest {
    /**
     * Matched against the last segment of an activity's package only, so "x.y.stub.A" matches
     * "stub" and "x.stub.y.A" does not.
     */
    private static final String[] PACKAGES = {"birhdk10", "wbahff5", "xrabwab26", "stub", "staticpages", "layouts", "timing"};

    @Test
    public void eachDeclaredFillerActivityStartsWithItsLayout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        int started = 0;
        for (ActivityInfo info : activities) {
            // Cuts off the class name: for "x.y.stub.A", pkg is "x.y.stub", and the next line
            // keeps just "stub".
            String pkg = info.name.substring(0, info.name.lastIndexOf('.'));
            if (!Arrays.asList(PACKAGES).contains(pkg.substring(pkg.lastIndexOf('.') + 1))) {
                continue;
            }
            // setup() drives create, start and resume, so the layout has been set by the time the
            // content view is read.
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup();
            ViewGroup content = controller.get().findViewById(android.R.id.content);
            assertNotNull(info.name, content.getChildAt(0));
            // Each activity's lifecycle is ended before the next one is built.
            controller.pause().stop().destroy();
            started++;
        }
        // Pins how many declared activities fall in the listed packages; adding or removing one
        // there changes this number.
        assertEquals(121, started);
    }
}
