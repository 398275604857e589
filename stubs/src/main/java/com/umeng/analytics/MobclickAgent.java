// Stand-in for Umeng analytics (com.umeng.umsdk): the called members; nothing is sent anywhere,
// the signed-in profile is only kept for the process.
package com.umeng.analytics;

public class MobclickAgent {

    private static volatile String profileId;

    public static void onProfileSignIn(String id) {
        profileId = id;
    }

    public static void onProfileSignOff() {
        profileId = null;
    }
}
