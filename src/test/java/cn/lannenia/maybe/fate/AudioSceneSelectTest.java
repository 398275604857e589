package cn.lannenia.maybe.fate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.api.ApiServer;
import stub.api.AudioFateApi;
import testing.LocalApi;
import testing.Screen;

/** The scene page lists the voice scenes; a picked scene opens the record page with its details and a topic. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class AudioSceneSelectTest {
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void aPickedSceneOpensItsRecordPage() throws Exception {
        ApiServer server = LocalApi.fresh();
        JsonObject account = server.store.login(server.store.addUser("13800000002", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        AudioFateApi.addScene(server.store, 7, "Night radio", "Radio", 5000, 60000, "Tell me about your day");
        Application app = RuntimeEnvironment.getApplication();

        AppRouter.navigateRoute("/me/select_audio_fate_scene", null);
        ActivityController<AudioSceneSelectActivity> select =
                Robolectric.buildActivity(AudioSceneSelectActivity.class, shadowOf(app).getNextStartedActivity()).setup().visible();
        AudioSceneSelectFragment[] list = new AudioSceneSelectFragment[1];
        for (Fragment fragment : select.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AudioSceneSelectFragment) list[0] = (AudioSceneSelectFragment) fragment;
        }
        waitFor(() -> list[0].adapter.getData().size() == 1);
        RecyclerView rows = list[0].recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("Night radio", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_scene)).getText().toString());
        rows.requestLayout();
        Screen.assertUsable(Screen.layOut(select.get()), R.id.btn_back, R.id.tv_title);
        Screen.assertUsable(rows.getChildAt(0), R.id.tv_scene);
        rows.getChildAt(0).performClick();

        Intent record = shadowOf(app).getNextStartedActivity();
        ActivityController<AudioFateRecordActivity> recordPage = Robolectric.buildActivity(AudioFateRecordActivity.class, record).setup();
        TextView scene = recordPage.get().findViewById(R.id.tv_scene);
        waitFor(() -> scene.getText().length() > 0);
        assertEquals("声音场景：Radio", scene.getText().toString());
        assertEquals("Tell me about your day", ((TextView) recordPage.get().findViewById(R.id.tv_scene_desc)).getText().toString());
        android.view.View recordView = Screen.layOut(recordPage.get());
        Screen.save(recordView, "audio_fate_record");
        Screen.assertUsable(recordView, R.id.btn_back, R.id.tv_title, R.id.tv_scene, R.id.tv_scene_change, R.id.tv_scene_desc, R.id.iv_action);
        recordPage.pause().stop().destroy();
        select.pause().stop().destroy();
        UserSession.signOut();
    }
}
