// Stand-in for the Unity engine's player view (com.unity3d.player, an exported Unity project with its
// native engine): an empty container; no scene is loaded or drawn.
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }
}
