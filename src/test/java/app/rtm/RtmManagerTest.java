package app.rtm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import app.chat.filter.RtmEventHandler;
import app.dravino.CallState;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Call signalling: once RtmManager has logged the user in, another user's call invitation reaches
 * the listeners registered with it, with the caller and the call's channel.
 */
@RunWith(RobolectricTestRunner.class)
public class RtmManagerTest {

    @Test
    public void aCallInvitationReachesTheLoggedInUser() throws Exception {
        List<Object> heard = new ArrayList<>();
        RtmManager rtm = RtmManager.getInstance();
        rtm.init(RuntimeEnvironment.getApplication(), "app-id");
        rtm.logout(); // the manager is one per process: start from no one logged in
        shadowOf(Looper.getMainLooper()).idle();
        rtm.addEventListener(new RtmEventHandler() {
            @Override
            public void onRemoteInvitationReceived(RemoteInvitation invitation) {
                heard.add(invitation.getCallerId() + "@" + invitation.getChannelId());
            }
        });
        rtm.ensureLoggedIn("token", "1001", new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer state) {
                heard.add(state);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                heard.add(errorInfo.getErrorCode());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        RtmClient caller = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "app-id", null);
        caller.login("token", "2002", null);
        LocalInvitation invitation = caller.getRtmCallManager().createLocalInvitation("1001");
        invitation.setChannelId("call-7");
        caller.getRtmCallManager().sendLocalInvitation(invitation, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(1, "2002@call-7"), heard);
        CallState.getInstance().reset(); // the invitation also rang the app's own handler that an earlier signed-in start registered
    }
}
