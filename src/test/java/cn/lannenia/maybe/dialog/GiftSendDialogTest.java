/*
 * Runs the chat-room gift panel end to end against a local API store: a sender with 100 diamonds,
 * a receiver and one gift priced 30 are seeded, the sender is signed in, and the panel opens in a
 * new room for the receiver. The test waits for the grid, lays it out so its first cell exists,
 * picks that gift and taps send, then waits first for the store to record the delivery and then
 * for the shown balance to drop. Both the store and the label must end at 100 − 30 = 70, and the
 * received record must carry gift id 7 and env "CHAT_ROOM".
 */
package cn.lannenia.maybe.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.json.JsonUtils;
import app.prefs.UserSession;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.AccountInfo;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.api.ApiServer;
import stub.api.ChatRoomApi;
import stub.api.GiftApi;
import testing.LocalApi;

/**
 * A chat room's gift panel, as ChatRoomFragment opens it for a member: it shows the sender's
 * diamonds and the gifts on offer; picking one and sending pays its price from the diamonds and
 * the gift reaches the member.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftSendDialogTest {

    /**
     * The panel fills in after it opens and the send completes later, so checks poll through
     * testing.Wait.until.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        testing.Wait.until(done);
    }

    @Test
    public void sendingAGiftPaysItsPriceAndTheMemberGetsIt() throws Exception {
        ApiServer server = LocalApi.fresh();
        long bob = server.store.addUser("13800000012", "Bob", 1).get("uid").getAsLong();
        JsonObject me = server.store.addUser("13800000011", "Ann", 2);
        long ann = me.get("uid").getAsLong();
        GiftApi.setDiamonds(server.store, ann, 100);
        GiftApi.addGift(server.store, 7, "Rose", 30);
        UserSession.saveAccount(JsonUtils.fromJson(server.store.login(me).toString(),
                AccountInfo.class), true);
        ActivityController<RxAppCompatActivity> controller = Robolectric.buildActivity(RxAppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        RxAppCompatActivity activity = controller.setup().get();

        // The room is created in the store first because its id goes to both the constructor and
        // showSendWithProfile.
        long room = ChatRoomApi.addRoom(server.store, "Hall").get("id").getAsLong();
        GiftSendDialog dialog = new GiftSendDialog(activity, activity, room);
        dialog.showSendWithProfile("CHAT_ROOM", bob, "", "Bob", room, null);
        waitFor(() -> dialog.findViewById(R.id.recyclerview) != null);
        RecyclerView grid = dialog.findViewById(R.id.recyclerview);
        TextView diamonds = dialog.findViewById(R.id.tv_diamond_count);
        assertEquals("100", diamonds.getText().toString());
        // The grid creates its child views only during layout; without measure and layout,
        // getChildAt(0) would find nothing.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 600);
        View rose = grid.getChildAt(0);
        assertEquals("Rose", ((TextView) rose.findViewById(R.id.tv_title)).getText().toString());

        // Tapping the cell picks the gift that the send button then sends.
        rose.performClick();
        dialog.findViewById(R.id.tv_send).performClick();
        // The store records the delivery before the label refreshes, so the test waits for each in
        // turn.
        waitFor(() -> GiftApi.received(server.store).containsKey(bob));
        waitFor(() -> "70".equals(diamonds.getText().toString()));

        assertEquals(70, GiftApi.diamonds(server.store, ann));
        assertEquals(7L, GiftApi.received(server.store).get(bob).get(0).get("gift_id").getAsLong());
        assertEquals("CHAT_ROOM", GiftApi.received(server.store).get(bob).get(0).get("env").getAsString());
        assertEquals("70", diamonds.getText().toString());
        dialog.dismiss();
        controller.pause().stop().destroy();
    }
}
