/*
 * Exercises the push service's client-id upload and pass-through message handling against a fresh
 * local API. In the first test, an id received while signed in is recorded under
 * last_push_client_id and reaches the server for that uid, while an id received after sign-out
 * leaves the record as it was. That test then feeds a message with action 4 and a URL, takes the
 * notification's tap intent, and routes it through PushReceiver to the web page. The second test
 * signs two accounts in and out in turn on one service instance and expects each account to end up
 * with the same id on the server.
 */
package cn.lannenia.maybe.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.push.PushReceiver;
import app.util2.KvStore;

import cn.lannenia.maybe.bean.AccountInfo;
import cn.lannenia.maybe.my.SettingsActivity;

import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.api.ApiServer;
import stub.api.CoreApi;
import testing.LocalApi;

/**
 * Push: a signed-in user's client id goes to the server once (not again unchanged, not when signed
 * out); a pass-through message becomes a notification whose tap routes by its action (4: a web page).
 */
@RunWith(RobolectricTestRunner.class)
public class PushIntentServiceTest {

    @Test
    public void clientIdUploadAndMessageRouting() throws Exception {
        ApiServer server = LocalApi.fresh();
        JsonObject account = server.store.login(server.store.addUser("13800000001", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        Application app = RuntimeEnvironment.getApplication();
        PushIntentService service = Robolectric.buildService(PushIntentService.class).create().get();

        service.onReceiveClientId(app, "cid-1");
        // The test waits for KvStore to hold the id before reading the server's client map, which
        // is keyed by uid.
        testing.Wait.until(() -> "cid-1".equals(KvStore.getString("last_push_client_id")));
        Map<Long, String> clients = CoreApi.pushClients(server.store);
        assertEquals("cid-1", clients.get(UserSession.getUid()));
        UserSession.signOut();
        // After sign-out the new id is not recorded, so the stored value stays cid-1.
        service.onReceiveClientId(app, "cid-2");
        assertEquals("cid-1", KvStore.getString("last_push_client_id"));

        // In the payload, a is the action (4 meaning a web page) and u is the URL that page must
        // open.
        String payload = "{\"t\":\"Hi\",\"d\":\"Your page\",\"a\":4,\"u\":\"https://h5.example/page\"}";
        service.onReceiveMessageData(app, new GTTransmitMessage("task-1", "msg-1", payload.getBytes()));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's content PendingIntent holds the intent a tap would send, and that
        // intent targets UriSchemeProcessActivity.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(UriSchemeProcessActivity.class.getName(), tap.getComponent().getClassName());

        PushReceiver.handleIntent(app, tap);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.lannenia.maybe.WebViewActivity", opened.getComponent().getClassName());
        assertEquals("https://h5.example/page", opened.getStringExtra("webUrl"));

        // An empty intent starts no activity.
        PushReceiver.handleIntent(app, new Intent());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** After a logout the next account on this device uploads the same client id for itself. */
    @Test
    public void theNextAccountAfterALogoutUploadsTheClientId() throws Exception {
        ApiServer server = LocalApi.fresh();
        Application app = RuntimeEnvironment.getApplication();
        PushIntentService service = Robolectric.buildService(PushIntentService.class).create().get();
        for (String phone : new String[]{"13800000001", "13800000002"}) {
            JsonObject account = server.store.login(server.store.addUser(phone, phone, 0));
            UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
            service.onReceiveClientId(app, "cid-1");
            // The second pass uploads the same cid-1 under a new uid, so it passes only if the
            // logout between passes lets an unchanged id be sent again.
            testing.Wait.until(() -> "cid-1".equals(CoreApi.pushClients(server.store).get(UserSession.getUid())));
            assertEquals("cid-1", CoreApi.pushClients(server.store).get(UserSession.getUid()));
            SettingsActivity.logout(app);
        }
    }
}
