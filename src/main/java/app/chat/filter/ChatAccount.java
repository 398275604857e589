/*
 * Defines what the chat code needs from the host about the signed-in user: identifiers, tokens,
 * RTM settings and a Context. It also has the host renew the token through an asynchronous
 * callback and handle incoming RTM invitations.
 */
package app.chat.filter;

import android.content.Context;

import io.agora.rtm.RemoteInvitation;

public interface ChatAccount {

    interface TokenRenewCallback {
        void onRenewed(String token);
        void onRenewFailed();
    }

    String getAccount();

    String getToken();

    String getUid();

    String getNickname();

    String getAvatar();

    String getRtmUid();

    String getRtmAppId();

    int getAccountType();

    Context getContext();

    void renewToken(TokenRenewCallback callback);

    void handleRemoteInvitation(RemoteInvitation remoteInvitation);
}
