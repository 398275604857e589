// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): friend-list changes.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.Observers;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

/**
 * A class here; the SDK declares an interface.
 */
public class FriendServiceObserve {
    final Observers<FriendChangedNotify> changed = new Observers<>();

    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        changed.register(observer, register);
    }
}
