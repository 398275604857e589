package cn.lannenia.maybe.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.avchat.AVChatMiniEntryManager;
import app.avchat.AvChatManager2;
import app.dravino.CallState;
import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.AppRouter;

import cn.lannenia.favo.R;
import cn.lannenia.im.bean.keep.AVChatInfoBean;
import cn.lannenia.maybe.bean.AVChatIntentWrapperBean;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import testing.LocalApi;

/**
 * Minimizing a call page: the call goes on, the page that comes up shows the call's floating entry,
 * and tapping the entry opens the call page again.
 */
@RunWith(RobolectricTestRunner.class)
public class CallMiniEntryTest {
    @Test
    public void aMinimizedCallFollowsAsAFloatingEntry() {
        ApiServer server = LocalApi.fresh();
        JsonObject me = server.store.login(server.store.addUser("13800000061", "me", 1));
        me.getAsJsonObject("user_info").addProperty("audio_chat_switch", true);
        UserSession.saveAccount(JsonUtils.fromJson(me.toString(), AccountInfo.class), true);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        // A connected audio call, as the engine leaves it once the other side joins.
        AVChatInfoBean call = JsonUtils.fromJson("{\"video_flag\":\"call-1\",\"video_scene\":\"CHAT_PAGE\",\"caller\":true,"
                + "\"target_user\":{\"uid\":7,\"nick_name\":\"Bob\"}}", AVChatInfoBean.class);
        AvChatManager2.getInstance().setAvChatInfo(call, false);
        CallState.getInstance().setState(7);

        AppRouter.openAvChat(new AVChatIntentWrapperBean(call, false, true, false));
        home.pause();
        ActivityController<AVChatActivity> page = Robolectric.buildActivity(AVChatActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        View mini = page.get().findViewById(R.id.iv_chat_mini);
        assertEquals(View.VISIBLE, mini.getVisibility());
        mini.performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();

        View entry = home.get().getWindow().getDecorView().findViewById(R.id.entry_cs);
        assertNotNull(entry);
        entry.performClick();
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(AVChatActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra("IS_FROM_MINI_ENTRY", false));

        AVChatMiniEntryManager.Companion.getInstance().dismissMiniEntry(true);
        assertNull(home.get().getWindow().getDecorView().findViewById(R.id.entry_cs));
        CallState.getInstance().reset();
        home.pause().stop().destroy();
        UserSession.signOut();
    }
}
