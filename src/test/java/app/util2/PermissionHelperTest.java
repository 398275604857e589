/*
 * Tests PermissionHelper's check, activity request and activity-permission request through one
 * shared callback. The callback records per-permission results in one list and overall verdicts in
 * another. The check test sets grants and denials on the application shadow and expects an answer
 * without any looper work. The request tests run a real FragmentActivity through Robolectric, then
 * either poll for an outcome or assert that none has come yet. Each activity test destroys its
 * controller at the end.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import app.option.PermissionCallback;
import app.option.PermissionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    /**
     * One entry per onPermissionResult call, so comparing against a one-element list also catches
     * a verdict delivered twice.
     */
    private final List<Boolean> outcomes = new ArrayList<>();
    /**
     * Flattens every varargs delivery into one list, keeping the order of the calls and their
     * arguments.
     */
    private final List<PermissionResult> results = new ArrayList<>();

    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onResult(PermissionResult... checkResults) {
            for (PermissionResult result : checkResults) {
                results.add(result);
            }
        }

        @Override
        public void onPermissionResult(boolean granted) {
            outcomes.add(granted);
        }
    };

    @Test
    public void checkReportsEachPermissionAndWhetherAllAreGranted() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Shadows.shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);

        // No looper idling follows, so the check must report its results synchronously.
        PermissionHelper.checkPermissions(app, callback, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

        // One result per requested permission, in the order passed: camera at index 0, record
        // audio at index 1.
        assertEquals(2, results.size());
        assertTrue(results.get(0).granted);
        assertEquals(Manifest.permission.RECORD_AUDIO, results.get(1).permission);
        assertFalse(results.get(1).granted);
        // A single denial makes the overall verdict false, and it is reported exactly once.
        assertEquals(List.of(false), outcomes);
    }

    @Test
    public void aGrantedRequestReachesTheCallbackFromTheActivity() throws InterruptedException {
        // Granted up front, so the test expects the request to end in true.
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();

        PermissionHelper.requestPermissions(activity, callback, Manifest.permission.RECORD_AUDIO);
        // the permission library checks on a background thread and answers on the main thread
        for (int i = 0; i < 100 && outcomes.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(List.of(true), outcomes);
        controller.pause().stop().destroy();
    }

    @Test
    public void theActivityHelperAsksForAPermissionNotYetGranted() {
        // Denied first, so the helper cannot answer straight away with a grant.
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();

        PermissionHelper.requestActivityPermissions(controller.get(), callback, Manifest.permission.CAMERA);

        // the request goes to the permission library, which asks the user on its own page and
        // answers later; a mere check would already have answered "not granted"
        assertTrue("no answer before the user gives one", outcomes.isEmpty());
        controller.pause().stop().destroy();
    }
}
