// Stand-in for libpag (org.libpag, a renderer with native libraries): a view that holds its
// composition and goes through playing's states without drawing: play() reports start and then,
// on the next main-loop turn, the end of a finite play (repeat count 1 by default; 0 loops until
// stopped, reporting no end). A play without a composition reports nothing.
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);
    }

    private final List<PAGViewListener> listeners = new ArrayList<>();
    private PAGComposition composition;
    private int repeatCount = 1;
    private int scaleMode;
    private final Runnable end = () -> {
        for (PAGViewListener listener : new ArrayList<>(listeners)) listener.onAnimationEnd(this);
    };

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGComposition getComposition() {
        return composition;
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    public void play() {
        if (composition == null) return;
        MAIN.removeCallbacks(end);
        for (PAGViewListener listener : new ArrayList<>(listeners)) listener.onAnimationStart(this);
        if (repeatCount > 0) MAIN.post(end);
    }

    /** Frees rendering caches: there are none here. */
    public void freeCache() {
    }
}
