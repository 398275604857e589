// Stand-in for NetEase NERtc (com.netease.lava.nertc.sdk), a native RTC engine: called members only.
// No video is drawn: a plain view that a user's video would be shown in.
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class NERtcVideoView extends SurfaceView {
    public NERtcVideoView(Context context) {
        super(context);
    }

    public NERtcVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
