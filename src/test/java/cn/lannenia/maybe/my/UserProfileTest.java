package cn.lannenia.maybe.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.Set;
import java.util.function.BooleanSupplier;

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

import stub.api.ApiServer;
import stub.api.GiftApi;
import stub.api.UserProfileApi;
import testing.LocalApi;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** /me/info shows the user from the API with their gift wall; the heart likes them, a second tap takes it back. */
    @Test
    public void aProfileShowsTheUserAndTheirGiftWallAndTheHeartLikesAndUnlikes() throws Exception {
        ApiServer server = LocalApi.fresh();
        long bob = server.store.addUser("13800000005", "Bob", 1).get("uid").getAsLong();
        JsonObject account = server.store.login(server.store.addUser("13800000004", "Ann", 0));
        UserSession.saveAccount(JsonUtils.fromJson(account.toString(), AccountInfo.class), true);
        GiftApi.addGift(server.store, 1, "Rose", 1);
        GiftApi.addGift(server.store, 2, "Car", 100);
        JsonObject rose = new JsonObject();
        rose.addProperty("gift_id", 1);
        rose.addProperty("gift_num", 3);
        GiftApi.received(server.store).computeIfAbsent(bob, key -> new java.util.ArrayList<>()).add(rose);
        Application app = RuntimeEnvironment.getApplication();

        AppRouter.openMyInfo(bob);
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<UserNewProfileActivity> controller =
                Robolectric.buildActivity(UserNewProfileActivity.class, started).setup().visible();
        UserNewProfileActivity page = controller.get();
        await(() -> page.getProfile() != null);
        assertEquals("Bob", page.getMBinding().nickTv.getText().toString());
        await(() -> page.findViewById(R.id.tv_gift_wall_count) != null);
        TextView wallCount = page.findViewById(R.id.tv_gift_wall_count);
        assertEquals("\u5df2\u70b9\u4eae(1/2)", wallCount.getText().toString());

        Set<Long> likes = UserProfileApi.likes(server.store, UserSession.getUid());
        page.getMBinding().ivLike.performClick();
        await(() -> likes.contains(bob) && page.getProfile().getRelation().isLike());
        page.getMBinding().ivLike.performClick();
        await(() -> !likes.contains(bob) && page.getProfile().getRelation().isDisLike());
        controller.pause().stop().destroy();
        UserSession.signOut();
    }
}
