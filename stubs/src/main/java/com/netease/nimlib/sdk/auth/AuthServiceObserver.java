// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): login state events.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.Observers;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import java.util.List;

/**
 * A class here, though the SDK declares this service as an interface.
 */
public class AuthServiceObserver {
    final Observers<StatusCode> onlineStatus = new Observers<>();
    final Observers<List<OnlineClient>> otherClients = new Observers<>();
    final Observers<LoginSyncStatus> loginSync = new Observers<>();

    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        onlineStatus.register(observer, register);
    }

    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        otherClients.register(observer, register);
    }

    public void observeLoginSyncDataStatus(Observer<LoginSyncStatus> observer, boolean register) {
        loginSync.register(observer, register);
    }
}
