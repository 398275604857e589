/*
 * TextureView clipped to a rounded rectangle that covers its measured size, with the corner radius
 * taken from the radius field.
 */
package cn.lannenia.favo.view.camera;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;

public class RoundTextureView extends TextureView {


    /**
     * Corner radius in pixels, read each time the outline is built. setRadius does not rebuild it,
     * so refreshOutline must follow.
     */
    public int radius = 0;

    public RoundTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the measured size, so the clip follows the view after each layout pass.
                outline.setRoundRect(new Rect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()), radius);
            }
        });
        setClipToOutline(true);
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void refreshOutline() {
        invalidateOutline();
    }
}
