package app.chat.filter;

import android.content.Context;

import app.avchat.AvChatEngine;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.prefs.UserSession;

import io.agora.rtm.RemoteInvitation;

/**
 * The signed-in user as the chat layer sees it: the IM account and token, the RTM login, name
 * and avatar, all read from UserSession when asked, so a later login is followed.
 */
public class UserChatAccount implements ChatAccount {
    private final Context context;

    public UserChatAccount(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String getAccount() {
        return UserSession.getImAccid();
    }

    @Override
    public String getToken() {
        return UserSession.getImToken();
    }

    @Override
    public String getUid() {
        return String.valueOf(UserSession.getUid());
    }

    @Override
    public String getNickname() {
        return UserSession.getNickName();
    }

    @Override
    public String getAvatar() {
        return UserSession.getAvatar();
    }

    /** RTM logs in with the user's RTM token. */
    @Override
    public String getRtmUid() {
        return UserSession.getAgoraRtmToken();
    }

    /** The app's Agora project id, a placeholder as the other SDK keys of the code (MainActivity's NERtc key). */
    @Override
    public String getRtmAppId() {
        return "YOUR_AGORA_APP_ID";
    }

    /** The user's sex (0 female), which the chat screens report as the account type. */
    @Override
    public int getAccountType() {
        return UserSession.getSex();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void renewToken(TokenRenewCallback callback) {
        ApiClient.getInstance().get(ApiEndpoints.agoraRtmTokenUrl, new CommonParams.CommonParamsBuilder().build(context),
                new ResponseTypeToken<>(String.class), new DefaultObserver<String>() {
            @Override
            public void onNext(String token) {
                UserSession.setAgoraRtmToken(token);
                callback.onRenewed(token);
            }

            @Override
            public void onError(ApiException e) {
                callback.onRenewFailed();
            }
        });
    }

    @Override
    public void handleRemoteInvitation(RemoteInvitation remoteInvitation) {
        AvChatEngine.getInstance().receiveInvitation(remoteInvitation);
    }
}
