// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): user profiles, read from the in-memory IM
// cloud (stub.im.ImServer); a fetch reports them to UserServiceObserve on the main thread's next turn,
// as the cloud's answer comes after the call.
package com.netease.nimlib.sdk.uinfo;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Answer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

import stub.im.ImServer;

public class UserService {
    public NimUserInfo getUserInfo(String account) {
        return ImServer.user(account);
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = ImServer.user(account);
            if (info != null) found.add(info);
        }
        if (!found.isEmpty()) new Handler(Looper.getMainLooper()).post(() -> NIMClient.getService(UserServiceObserve.class).update.fire(found));
        return Answer.ok(found);
    }
}
