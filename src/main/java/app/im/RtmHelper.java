package app.im;

import android.text.TextUtils;

import app.chat.filter.ChatAccount;
import app.chat.filter.ChatHelper;
import app.chat.filter.RtmEventHandler;
import app.im.helper.RtmLoginListener;
import app.rtm.RtmManager;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;

/**
 * The RTM login of the signed-in chat account (ChatHelper's), as the call start-up after the IM login
 * asks for it: logged in is the connection state RTM last reported to ChatHelper's listener.
 */
public class RtmHelper {

    public static boolean isLoggedIn() {
        return ChatHelper.getRtmListener() instanceof RtmEventHandler
                && ((RtmEventHandler) ChatHelper.getRtmListener()).connectionState == RtmClient.CONNECTION_STATE_CONNECTED;
    }

    /** Starts RTM on the account's app and logs it in; without an account or RTM app the login fails. */
    public static void login(RtmLoginListener listener) {
        ChatAccount account = ChatHelper.getAccountInfo();
        if (account == null || TextUtils.isEmpty(account.getRtmAppId()) || TextUtils.isEmpty(account.getRtmUid())) {
            listener.onFailure();
            return;
        }
        RtmManager.getInstance().init(account.getContext(), account.getRtmAppId());
        RtmManager.getInstance().addEventListener(ChatHelper.getRtmListener());
        RtmManager.getInstance().ensureLoggedIn(account.getRtmUid(), account.getAccount(), new ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                listener.onSuccess();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                listener.onFailure();
            }
        });
    }
}
