package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.snapshot.SnapShotManager;
import app.userprofile.RecordVideoFragment;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import stub.api.CallsApi;
import testing.LocalApi;
import testing.Screen;

/**
 * The video record page (/me/publish): a tap records three seconds with the camera stand-in; the
 * take is published through UFile and the API and shows on the user's profile; "again" drops it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class RecordVideoTest {
    private ApiServer server;
    private Application app;
    private ActivityController<RecordVideoActivity> page;

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L; // generous: a loaded machine is slow
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void recordATake() throws Exception {
        server = LocalApi.fresh();
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(server.store.addUser("13800000006", "Ann", 2)).toString(),
                AccountInfo.class), true);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppRouter.navigateRoute("/me/publish", null);
        page = Robolectric.buildActivity(RecordVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        await(() -> page.get().findViewById(R.id.record_gl_surface) != null);
        View ready = Screen.layOut(page.get());
        Screen.save(ready, "record_video");
        Screen.assertUsable(ready, R.id.iv_close, R.id.video_group, R.id.view_smile_tip, R.id.tv_record_tip, R.id.button_record_video);
        // The page keys its frames and take by the wall clock's ms; the camera stand-in answers at once and the
        // looper runs the 3 s count in no real time, so the steps are held apart as on a device.
        page.get().findViewById(R.id.button_record_video).performClick(); // a frame; recording starts
        Thread.sleep(3);
        shadowOf(Looper.getMainLooper()).idle(); // a second frame; the count starts
        Thread.sleep(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the take
        await(() -> page.get().findViewById(R.id.iv_ok).getVisibility() == View.VISIBLE);
    }

    @After
    public void close() {
        if (!page.get().isDestroyed()) {
            page.pause().stop().destroy();
        }
        UserSession.signOut();
    }

    @Test
    public void aPublishedTakeShowsOnTheProfile() throws Exception {
        View taken = Screen.layOut(page.get());
        Screen.save(taken, "record_video_take");
        Screen.assertUsable(taken, R.id.video_group, R.id.iv_again, R.id.tv_again, R.id.iv_blur, R.id.tv_blur, R.id.iv_ok);
        page.get().findViewById(R.id.iv_ok).performClick();
        await(() -> page.get().isFinishing());

        AppRouter.openMyInfo(UserSession.getUid());
        ActivityController<UserNewProfileActivity> profile =
                Robolectric.buildActivity(UserNewProfileActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        RecyclerView medias = profile.get().getMBinding().mediasRv;
        await(() -> medias.getAdapter() != null && medias.getAdapter().getItemCount() == 1);
        profile.pause().stop().destroy();
    }

    /** The user closes the page while its publish is on the way: the answer that comes after finds no page and is let go. */
    @Test
    public void aPublishAnsweredAfterThePageClosedIsLetGo() throws Exception {
        Object tab = page.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecordVideoFragment).findFirst().get();
        SnapShotManager shots = SnapShotManager.getInstance();
        page.get().findViewById(R.id.iv_ok).performClick();
        await(() -> shots.callbacks.entrySet().stream().filter(e -> e.getValue() == tab)
                .filter(e -> !TextUtils.isEmpty(shots.getSnapShot(e.getKey()).getUrl())).count() == 3);
        // The files are up and the page sends the publish from its own thread; the main looper is held, so the answer waits.
        long end = System.nanoTime() + 20_000_000_000L;
        boolean published = false;
        while (!published && System.nanoTime() < end) {
            Thread.sleep(20);
            synchronized (server.store) {
                published = CallsApi.user(server.store, UserSession.getUid()).has("has_upload_video");
            }
        }
        assertTrue(published);
        page.get().findViewById(R.id.iv_close).performClick();
        page.pause().stop().destroy();
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void againDropsTheTakeAndRecordsAfresh() {
        page.get().findViewById(R.id.iv_again).performClick();
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.button_record_video).getVisibility());
        assertEquals(View.GONE, page.get().findViewById(R.id.iv_ok).getVisibility());
        assertTrue(page.get().findViewById(R.id.button_record_video).isEnabled());
        assertTrue(page.get().findViewById(R.id.record_gl_surface) != null);
    }
}
