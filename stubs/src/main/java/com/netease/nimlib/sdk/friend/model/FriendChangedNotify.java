// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): friends added or changed.
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;
import java.util.List;

public class FriendChangedNotify implements Serializable {
    private final List<Friend> addedOrUpdated;

    public FriendChangedNotify(List<Friend> addedOrUpdated) {
        this.addedOrUpdated = addedOrUpdated;
    }

    public List<Friend> getAddedOrUpdatedFriends() {
        return addedOrUpdated;
    }
}
