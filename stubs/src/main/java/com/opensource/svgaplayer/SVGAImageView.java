// Stand-in for SVGAPlayer (com.opensource.svgaplayer, an animation renderer on JitPack only): an
// ImageView that holds the animation's drawable and goes through playing's states without drawing
// frames: a started animation reports onFinished on the next main-loop turn unless stopped first;
// a tap reports the drawable's first click area to the click-area listener.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private SVGACallback callback;
    private SVGAClickAreaListener clickAreaListener;
    private boolean animating;
    private final Runnable finish = () -> {
        animating = false;
        if (callback != null) callback.onFinished();
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void startAnimation() {
        MAIN.removeCallbacks(finish);
        animating = true;
        MAIN.post(finish);
    }

    public void stepToFrame(int frame, boolean andPlay) {
        if (andPlay) startAnimation();
    }

    public void pauseAnimation() {
        stopAnimation();
        if (callback != null) callback.onPause();
    }

    public void stopAnimation() {
        MAIN.removeCallbacks(finish);
        animating = false;
    }

    public void clear() {
        stopAnimation();
        setImageDrawable(null);
    }

    public void setOnAnimKeyClickListener(SVGAClickAreaListener listener) {
        clickAreaListener = listener;
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        Drawable drawable = getDrawable();
        if (clickAreaListener != null && drawable instanceof SVGADrawable
                && !((SVGADrawable) drawable).dynamicItem.clickAreas.isEmpty()) {
            clickAreaListener.onClick(((SVGADrawable) drawable).dynamicItem.clickAreas.iterator().next());
            return true;
        }
        return handled;
    }
}
