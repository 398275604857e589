/*
 * Exposes the three standard Android view constructors and passes each straight to
 * BaseTextureView, adding no behaviour of its own, so the view can be built in code or inflated
 * from XML.
 */
package cn.lannenia.im.playerkit.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.lannenia.im.playerkit.core.view.BaseTextureView;

public class AdvanceTextureView extends BaseTextureView {

    public AdvanceTextureView(Context context) {
        super(context);
    }

    public AdvanceTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvanceTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
