// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): the account, name and avatar of a user.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();
}
