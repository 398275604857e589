/*
 * Uses ImServer as the IM backend. It registers an account, creates room r1 and initialises
 * NIMClient logged in as that account. It then enters the room through ChatRoomHelper and sends a
 * text. After the main looper drains, the callback must have reported only a successful entry, and
 * the room's last message must be that text from "me".
 */
package app.chat.filter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import im.chatroom.enter.ChatRoomResult;
import im.chatroom.enter.EnterCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stub.im.ImServer;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomTest {

    /** Entering a room and sending a text there puts it in the room's history under this account. */
    @Test
    public void textSentInAnEnteredRoomReachesTheRoom() {
        ImServer.reset();
        ImServer.register("me", "t1");
        ImServer.createRoom("r1");
        NIMClient.init(RuntimeEnvironment.getApplication(), new LoginInfo("me", "t1"), null);
        List<String> states = new ArrayList<>();
        ChatRoomHelper.enterChatRoom("r1", "", "Me", null, new EnterCallback() {
            @Override
            public void onStatusChanged(int state) {
                // A failure is recorded with its status code, so the assertion below shows which
                // state came back.
                states.add("failed " + state);
            }

            @Override
            public void onEnterSuccess(ChatRoomResult data) {
                states.add("entered");
            }
        });
        ChatRoomHelper.sendTextMessage("r1", "hello", true, null, null);
        // Runs the callbacks posted to the main looper before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("entered"), states);
        List<ChatRoomMessage> history = ImServer.roomHistory("r1");
        // Only the last message is checked, so earlier history in the room does not matter.
        assertEquals("hello", history.get(history.size() - 1).getContent());
        assertEquals("me", history.get(history.size() - 1).getFromAccount());
    }
}
