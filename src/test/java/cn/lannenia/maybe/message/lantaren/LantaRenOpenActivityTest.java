/*
 * Runs one Robolectric test that follows the create link into `LantaRenOpenActivity` against a
 * local store seeded with two room types and a signed-in anchor. The test first taps open with no
 * cover and expects a toast; it then writes a PNG, picks it as the cover, taps the second type,
 * and opens again. The test checks the server store for the room's name, its type code, and a
 * cover URL that matches the only object uploaded.
 */
package cn.lannenia.maybe.message.lantaren;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.UserSession;
import app.router.SchemeRouter;

import cn.lannenia.maybe.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.api.ApiServer;
import stub.api.CallsApi;
import stub.api.UFileApi;
import testing.LocalApi;

/**
 * Opening a voice room (wlmaybe://voice/room/create): the page lists the server's room types, the
 * first one chosen; a room needs a cover, which is picked from the album and uploaded; the room is
 * created with the name, the type tapped and the cover, and its page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LantaRenOpenActivityTest {
    /**
     * Each test instance gets its own fresh store, so the room and the upload looked for later are
     * the only ones present.
     */
    final ApiServer api = LocalApi.fresh();

    @Test
    public void theCreateLinkOpensThePageThatOpensTheRoom() throws Exception {
        // Storage permissions are granted along with audio so that the album pick runs without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each type is a display name paired with a code, and rows appear in the order added; the
        // row tapped later, index 1, is the second pair, whose code "SING" is what the store
        // records.
        CallsApi.roomTypes(api.store).add(new String[]{"聊天", "CHAT"});
        CallsApi.roomTypes(api.store).add(new String[]{"唱歌", "SING"});
        JsonObject me = api.store.login(api.store.addUser("13800000032", "anchor", 1));
        // The account is written straight into the session, so the page sees a signed-in anchor
        // without any sign-in screen.
        UserSession.saveAccount(JsonUtils.fromJson(me.toString(), AccountInfo.class), true);
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        SchemeRouter.handleUri("wlmaybe://voice/room/create", null);
        // The create link does not open the page itself; the recorded intent is taken and used to
        // build it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LantaRenOpenActivity> controller = Robolectric.buildActivity(LantaRenOpenActivity.class, intent).setup();
        LantaRenOpenActivity page = controller.get();
        RecyclerView types = page.findViewById(R.id.rv_room_type);
        // Row 1 can only be tapped once both type rows have been created from the server's list.
        UserAuthActivityTest.waitFor(() -> types.getChildCount() == 2);

        ((EditText) page.findViewById(R.id.et_room_name)).setText("night radio");
        // Opening with a name but no cover stops at a toast and creates nothing, which is why the
        // room read later is the only one in the store.
        page.findViewById(R.id.tv_room_open).performClick();
        assertEquals("请设置房间封面", ShadowToast.getTextOfLatestToast());
        // A 300×200 PNG is written into the app's files directory as the picture the album pick
        // returns.
        File photo = new File(page.getFilesDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UserAuthActivityTest.pick(page, R.id.iv_room_pic, photo);
        ImageView cover = page.findViewById(R.id.iv_room_pic);
        // The cover view switching to `CENTER_CROP` is the sign this test waits on that the picked
        // picture has been applied.
        UserAuthActivityTest.waitFor(() -> cover.getScaleType() == ImageView.ScaleType.CENTER_CROP);
        types.getChildAt(1).performClick();
        page.findViewById(R.id.tv_room_open).performClick();
        // The page finishing marks a successful create; the room page's intent has been recorded
        // by then.
        UserAuthActivityTest.waitFor(page::isFinishing);

        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LantaRenActivity.class.getName(), room.getComponent().getClassName());
        // There is exactly one room in the store, so the first value is the one just created.
        JsonObject created = CallsApi.rooms(api.store).values().iterator().next();
        assertEquals("night radio", created.get("room_name").getAsString());
        assertEquals("SING", created.get("room_type").getAsString());
        String url = created.get("cover_img").getAsString();
        // The cover URL is the server's base URL followed by the uploaded object's key; cutting
        // off `api.url().length()` characters must leave exactly the only key in the upload store.
        assertEquals(UFileApi.objects(api.store).keySet().iterator().next(), url.substring(api.url().length()));
        controller.pause().stop().destroy();
        home.pause().stop().destroy();
    }
}
