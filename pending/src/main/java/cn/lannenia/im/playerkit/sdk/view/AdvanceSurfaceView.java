/*
 * Exposes the three standard Android view constructors and passes each straight to
 * BaseSurfaceView, adding no behaviour of its own, so the view can be built in code or inflated
 * from XML.
 */
package cn.lannenia.im.playerkit.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.lannenia.im.playerkit.core.view.BaseSurfaceView;

public class AdvanceSurfaceView extends BaseSurfaceView {

    public AdvanceSurfaceView(Context context) {
        super(context);
    }

    public AdvanceSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvanceSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
