// Stand-in for NetEase IM SDK (com.netease.nimlib.sdk): another device logged in to the same account
// (none here: this stand-in has one device).
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public class OnlineClient implements Serializable {
}
