// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): user profile updates.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.Observers;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserServiceObserve {
    final Observers<List<NimUserInfo>> update = new Observers<>();

    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        update.register(observer, register);
    }
}
