/*
 * Seeds a fresh local API server with a logged-in user and one system notice, and saves that
 * account as the app's session. It then navigates the ARouter path and builds the activity from
 * the intent Robolectric captured. The list is polled with forced measure and layout until a row
 * with tv_message exists. The test then checks the text, saves the laid-out page under
 * "system_message", and checks that the listed views are usable. The session is signed out at the
 * end.
 */
package cn.lannenia.favo.ui.main.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;

import app.json.JsonUtils;
import app.prefs.UserSession;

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
import stub.api.SystemMessageApi;
import testing.LocalApi;
import testing.Screen;

/**
 * The program's system-notice path (/message/system_notice) opens favo's SystemMessageActivity,
 * which hosts the program's notice list and shows the notices the server sent the user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class SystemMessageActivityTest {
    @Test
    public void theNoticePathShowsTheUsersNotices() throws Exception {
        ApiServer server = LocalApi.fresh();
        // Adds a user, logs in on the stub server and keeps the returned account JSON.
        JsonObject account = server.store.login(server.store.addUser("13800000002", "Ann", 1));
        // Converts the server's account JSON into AccountInfo, so the app's session matches the
        // server user.
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        // The notice is addressed to the session's uid, with its two trailing fields left empty.
        SystemMessageApi.send(server.store, UserSession.getUid(), "Your photo passed review", "", "");
        Application app = RuntimeEnvironment.getApplication();

        // Robolectric does not start activities by itself: navigation only records the intent,
        // which is then taken and built into the controller.
        ARouter.getInstance().build("/message/system_notice").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<SystemMessageActivity> controller =
                Robolectric.buildActivity(SystemMessageActivity.class, started).setup();
        SystemMessageActivity activity = controller.get();
        assertEquals(activity.getString(R.string.system_notice), activity.getTitleView().getText().toString());

        RecyclerView list = activity.findViewById(R.id.rv_list);
        // A RecyclerView only creates rows during layout, so each poll forces measure and layout
        // until rows appear once the asynchronous fetch has delivered.
        testing.Wait.until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.tv_message) != null;
        });
        TextView message = list.getChildAt(0).findViewById(R.id.tv_message);
        assertEquals("Your photo passed review", message.getText().toString());
        // The poll measured with unspecified specs; requesting layout lets the page pass below lay
        // the list out again within the page.
        list.requestLayout();
        android.view.View page = Screen.layOut(activity);
        Screen.save(page, "system_message");
        Screen.assertUsable(page, R.id.btn_back, R.id.tv_title);
        Screen.assertUsable(list.getChildAt(0), R.id.tv_message, R.id.tv_time);
        controller.pause().stop().destroy();
        // Clears the saved account so the session does not carry into other tests.
        UserSession.signOut();
    }
}
