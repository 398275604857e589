/*
 * Base for the Unity player activity that exposes the live activity through a static field between
 * onCreate and onDestroy; subclasses supply FriendsHelp.
 */
package com.company.product;

import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

public abstract class OverrideUnityActivity extends UnityPlayerActivity {
    public static OverrideUnityActivity instance = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared on destroy, so readers of instance must expect null.
        instance = null;
    }

    public abstract void FriendsHelp(int country_type);
}
