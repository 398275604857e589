/*
 * Clips the texture view's drawing to a horizontal band in its vertical middle, recomputed from
 * the measured size each time the outline is asked for.
 */
package cn.lannenia.maybe.view.camera;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;

public class ClipTextureView extends TextureView {
    public ClipTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Clip to a vertically centered band as tall as the view is wide
                int side = view.getMeasuredWidth();
                // With a width of 1080 and a height of 1920, top is (1920 - 1080) / 2 = 420 and
                // bottom is 1500, so the visible band is 1080 tall; if the view is wider than it
                // is tall, top comes out negative.
                int top = (view.getMeasuredHeight() - side) / 2;
                int bottom = view.getMeasuredHeight() - top;
                Rect rect = new Rect(0, top, view.getMeasuredWidth(), bottom);
                outline.setRect(rect);
            }
        });
        // Without this call the outline would only shape shadows; here it makes the band actually
        // clip the content.
        setClipToOutline(true);
    }
}
