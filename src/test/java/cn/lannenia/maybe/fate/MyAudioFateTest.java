/*
 * Checks the page reached by the own-voices link. The user's voice is listed under its scene's
 * name and carries the under-review label. A fresh store gets a scene and a voice owned by the
 * signed-in user before the link is handled. The test builds the started intent into the activity,
 * waits for the fragment's list to fill, and checks the first row. It then renders the screen at
 * the configured size and checks that the header and row controls are usable.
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

/** The own voices link (wlmaybe://my/audio/fate) lists the user's voices by scene; one under review shows so. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class MyAudioFateTest {
    @Test
    public void theLinkListsTheOwnVoicesUnderReview() throws Exception {
        ApiServer server = LocalApi.fresh();
        JsonObject account = server.store.login(server.store.addUser("13800000002", "Eve", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        // Scene 7 is registered so the voice saved under scene 7 on the next line has a scene name
        // to show. The row shows that name followed by a full-width colon.
        AudioFateApi.addScene(server.store, 7, "Night radio", "Radio", 5000, 60000, "Tell me about your day");
        // The voice belongs to the signed-in user. The row is expected to label it 审核中, the
        // under-review text the class comment refers to.
        AudioFateApi.saveVoice(server.store, UserSession.getUid(), 7, 1, 12500, "http://127.0.0.1/voice.aac");

        // The custom-scheme link is resolved like a route: it only starts an intent, which the
        // next statement picks up.
        SchemeRouter.handleUri("wlmaybe://my/audio/fate", null);
        ActivityController<MyAudioFateActivity> controller = Robolectric.buildActivity(MyAudioFateActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        MyAudioFateFragment list = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyAudioFateFragment) list = (MyAudioFateFragment) fragment;
        }
        MyAudioFateFragment shown = list;
        testing.Wait.until(() -> !shown.adapter.getData().isEmpty());
        RecyclerView rows = list.recyclerView;
        // Measuring and laying out the list creates the row views read below.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("Night radio：", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_scene)).getText().toString());
        assertEquals("审核中", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_record)).getText().toString());
        // Marks the list for a fresh layout before the whole activity is laid out again for the
        // screenshot.
        rows.requestLayout();
        Screen.save(Screen.layOut(controller.get()), "my_audio_fate");
        // The first call checks the page header controls. The second checks the controls of the
        // first voice row.
        Screen.assertUsable(list.requireView(), R.id.ll_action, R.id.tv_title, R.id.iv_back, R.id.tv_audio_fate, R.id.tv_record);
        Screen.assertUsable(rows.getChildAt(0), R.id.tv_scene, R.id.ll_audio, R.id.tv_duration, R.id.tv_record);
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
