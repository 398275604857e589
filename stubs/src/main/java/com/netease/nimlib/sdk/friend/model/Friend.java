// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): a friend of this device's account, with the
// extension the app server keeps on the friendship (JSON).
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;

public class Friend implements Serializable {
    private final String account;
    private String serverExtension;

    public Friend(String account, String serverExtension) {
        this.account = account;
        this.serverExtension = serverExtension;
    }

    public String getAccount() {
        return account;
    }

    public String getServerExtension() {
        return serverExtension;
    }
}
