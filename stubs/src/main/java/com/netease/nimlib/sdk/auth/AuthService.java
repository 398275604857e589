// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): logs this device in to the in-memory IM
// cloud (stub.im.ImServer), which checks the account's token; once logged in, the messages that
// waited for the account are received.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Answer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import stub.im.ImServer;

public class AuthService {
    private StatusCode status = StatusCode.UNLOGIN;
    private String account;

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        setStatus(StatusCode.LOGINING);
        if (info == null || !ImServer.login(info.getAccount(), info.getToken())) {
            setStatus(StatusCode.PWD_ERROR);
            return Answer.failed(ResponseCode.RES_EPASSWORD);
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        NIMClient.getService(AuthServiceObserver.class).loginSync.fire(LoginSyncStatus.SYNC_COMPLETED);
        ImServer.flushInbox(account);
        return Answer.ok(info);
    }

    public void logout() {
        if (account != null) ImServer.logout(account);
        account = null;
        setStatus(StatusCode.UNLOGIN);
    }

    /** The cloud has logged this device out (another login of the account, or a ban). */
    public void kickOut() {
        account = null;
        setStatus(StatusCode.KICKOUT);
    }

    public StatusCode getStatus() {
        return status;
    }

    /** The account logged in on this device, or null. */
    public String getAccount() {
        return account;
    }

    private void setStatus(StatusCode code) {
        status = code;
        NIMClient.getService(AuthServiceObserver.class).onlineStatus.fire(code);
    }
}
