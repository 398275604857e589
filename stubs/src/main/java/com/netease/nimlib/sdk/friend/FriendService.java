// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): the friends of this device's account, as
// the in-memory IM cloud (stub.im.ImServer) keeps them.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.Collections;

import stub.im.ImServer;

public class FriendService {
    public Friend getFriendByAccount(String account) {
        String me = NIMClient.getService(AuthService.class).getAccount();
        return me == null ? null : ImServer.friend(me, account);
    }

    /** Messages from the account no longer reach this device's account. */
    public void addToBlackList(String account) {
        String me = NIMClient.getService(AuthService.class).getAccount();
        if (me != null) ImServer.blacklist(me, account);
    }

    /** The cloud has changed a friendship of this device's account. */
    public void changed(Friend friend) {
        NIMClient.getService(FriendServiceObserve.class).changed.fire(new FriendChangedNotify(Collections.singletonList(friend)));
    }
}
