/*
 * Follows the audio-fate link against a fresh local API server with scenes 7 and 8, one voice
 * stored per scene, and a logged-in user. Routing only records an activity start. The test builds
 * AudioFateActivity from that intent, finds its AudioFateFragment and waits for the first scene's
 * single voice. It checks the nick and duration, saves a screenshot and checks that the controls
 * are usable. It then opens the scene picker from the change-scene control, taps the second scene,
 * and waits until the list reloads with that scene's voice.
 */
package cn.lannenia.maybe.fate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.dialog.SelectFateSceneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.function.BooleanSupplier;

import stub.api.ApiServer;
import stub.api.AudioFateApi;
import testing.LocalApi;
import testing.Screen;

/** The audio-fate link (wlmaybe://audio/fate) lists the women's voices for the first scene; picking another scene lists its voices. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class AudioFateTest {
    /**
     * Blocks until done returns true.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    /**
     * Lays the rows out first so child 0 exists, then returns the nickname shown in the top row.
     */
    private static String nick(RecyclerView rows) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString();
    }

    @Test
    public void theVoicesOfTheChosenSceneAreListed() throws Exception {
        ApiServer server = LocalApi.fresh();
        AudioFateApi.addScene(server.store, 7, "Night radio", "Radio", 5000, 60000, "Tell me about your day");
        AudioFateApi.addScene(server.store, 8, "Songs", "Song", 5000, 60000, "Sing a line");
        long eve = server.store.addUser("13800000002", "Eve", 0).get("uid").getAsLong();
        long ann = server.store.addUser("13800000003", "Ann", 0).get("uid").getAsLong();
        // Eve's 12500 ms voice is under scene 7 and Ann's 9000 ms voice is under scene 8, so each
        // scene lists exactly one voice.
        AudioFateApi.saveVoice(server.store, eve, 7, 1, 12500, "http://127.0.0.1/eve.aac");
        AudioFateApi.saveVoice(server.store, ann, 8, 1, 9000, "http://127.0.0.1/ann.aac");
        JsonObject account = server.store.login(server.store.addUser("13800000001", "Bob", 1));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);

        SchemeRouter.handleUri("wlmaybe://audio/fate", null);
        // The routed intent is taken from the application's started activities and used to build
        // the page by hand.
        ActivityController<AudioFateActivity> controller = Robolectric.buildActivity(AudioFateActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        AudioFateFragment page = null;
        // Keeps the last AudioFateFragment among the activity's fragments. Its effectively-final
        // copy below is what the lambdas capture.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AudioFateFragment) page = (AudioFateFragment) fragment;
        }
        AudioFateFragment list = page;
        TextView scene = controller.get().findViewById(R.id.tv_scene);
        idleUntil(() -> list.adapter.getData().size() == 1);
        assertEquals("Night radio", scene.getText().toString());
        assertEquals("Eve", nick(list.recyclerView));
        // 12500 ms shows as "12″": whole seconds, with the half second dropped.
        assertEquals("12″", ((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.tv_duration)).getText().toString());
        // Asks for a fresh layout, so the full-window layout that follows measures the list again
        // instead of keeping the 1080x1920 pass above.
        list.recyclerView.requestLayout();
        android.view.View decor = Screen.layOut(controller.get());
        Screen.save(decor, "audio_fate");
        Screen.assertUsable(list.requireView(), R.id.iv_back, R.id.tv_title, R.id.tv_fate_history, R.id.ll_change_scene, R.id.tv_scene);
        Screen.assertUsable(list.recyclerView.getChildAt(0), R.id.iv_avatar, R.id.tv_nick, R.id.ll_audio, R.id.tv_duration, R.id.iv_chat);

        controller.get().findViewById(R.id.ll_change_scene).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The scene picker is a child fragment of the list fragment, tagged with its class name,
        // and exists only after idling.
        SelectFateSceneDialog picker = (SelectFateSceneDialog) list.getChildFragmentManager().findFragmentByTag(SelectFateSceneDialog.class.getName());
        RecyclerView scenes = picker.recyclerView;
        Screen.save(Screen.layOut(picker.getDialog()), "audio_fate_scenes");
        Screen.assertUsable(scenes.getChildAt(1), R.id.cs_root, R.id.tv_scene);
        Screen.assertUsable(picker.requireView(), R.id.tvTitle, R.id.ivClose);
        // Row 1 is the second scene, Songs, and the click goes to its cs_root view.
        scenes.getChildAt(1).findViewById(R.id.cs_root).performClick();
        // The wait checks the uid, not the list size, because both scenes list one voice and a
        // size check would already hold before the reload.
        idleUntil(() -> !list.adapter.getData().isEmpty() && list.adapter.getData().get(0).getUser_info().uid == ann);
        assertEquals("Songs", scene.getText().toString());
        assertEquals("Ann", nick(list.recyclerView));
        controller.pause().stop().destroy();
        // Signing out keeps Bob's session from leaking into other tests.
        UserSession.signOut();
    }
}
