// Stand-in for the NetEase live player SDK (com.netease.neliveplayer.sdk), a native player: called members only.
// init loads nothing: no stream is played.
package com.netease.neliveplayer.sdk;

import android.content.Context;

import com.netease.neliveplayer.sdk.model.NESDKConfig;

public abstract class NELivePlayer {
    public static void init(Context context, NESDKConfig config) {
    }
}
