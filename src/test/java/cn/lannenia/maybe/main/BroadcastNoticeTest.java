package cn.lannenia.maybe.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.chat.session.MessageUtils;
import app.json.JsonUtils;
import app.prefs.AppPrefs;
import app.prefs.UserSession;

import cn.lannenia.im.ChatService;
import cn.lannenia.im.custom.command.FloatScreenMsgAttachment;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import stub.api.ApiServer;
import stub.im.ImServer;
import testing.LocalApi;

/** A float-screen notice that the IM cloud broadcasts shows as a banner on top of the main page. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastNoticeTest {

    @Test
    public void aBroadcastNoticeShowsOnTheMainPage() {
        ApiServer server = LocalApi.fresh();
        ImServer.reset();
        Application app = RuntimeEnvironment.getApplication();
        UserSession.saveAccount(JsonUtils.fromJson(
                server.store.login(server.store.addUser("13800000041", "Ben", 1)).toString(), AccountInfo.class), true);
        AppPrefs.markPrivacyAgreed();
        ((MainApplication) app).initSdks(); // a signed-in start logs in to the IM
        // The chat service that the main page starts (Robolectric only records a start).
        ServiceController<ChatService> service = Robolectric.buildService(ChatService.class).create();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = main.get().findViewById(android.R.id.content);
        int views = content.getChildCount();

        FloatScreenMsgAttachment notice = new FloatScreenMsgAttachment();
        notice.message = "Amy and Dan are a couple now";
        ImServer.broadcast(MessageUtils.wrapAttachment(notice).toJson(true));
        shadowOf(Looper.getMainLooper()).idle();

        // A main page an earlier test left registered with EventBus may show the banner here too.
        List<String> banners = new ArrayList<>();
        for (int i = views; i < content.getChildCount(); i++) {
            TextView banner = content.getChildAt(i).findViewById(R.id.tv_message);
            if (banner != null) banners.add(banner.getText().toString());
        }
        assertTrue(banners.contains("Amy and Dan are a couple now"));
        main.pause().stop().destroy();
        service.destroy();
        UserSession.signOut();
    }
}
