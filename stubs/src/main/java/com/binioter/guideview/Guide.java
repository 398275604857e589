// Stand-in for guideview (com.binioter.guideview, not served): a mask over the activity's content
// with a hole around the target view and the components placed beside it; show and dismiss tell
// the visibility listener.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder config;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        // The stub lays the mask over the activity's content view, not over the window's decor
        // view as the library does, so a target outside the content view gets no hole.
        ViewGroup content = activity.findViewById(android.R.id.content);
        mask = new MaskView(activity, targetRect(content));
        content.addView(mask, new ViewGroup.LayoutParams(-1, -1));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : config.components) {
            View view = component.getView(inflater);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
            place(lp, component, mask.target, view.getMeasuredWidth(), view.getMeasuredHeight());
            mask.addView(view, lp);
        }
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        ((ViewGroup) mask.getParent()).removeView(mask);
        mask = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private RectF targetRect(View content) {
        if (config.targetView == null) {
            return new RectF();
        }
        int[] target = new int[2];
        int[] origin = new int[2];
        config.targetView.getLocationInWindow(target);
        content.getLocationInWindow(origin);
        float left = target[0] - origin[0];
        float top = target[1] - origin[1];
        return new RectF(left, top, left + config.targetView.getWidth(), top + config.targetView.getHeight());
    }

    // Anchor picks the side of the target, fit position the alignment along it.
    private static void place(FrameLayout.LayoutParams lp, Component c, RectF target, int width, int height) {
        int x;
        int y;
        switch (c.getAnchor()) {
            case 1:
                x = (int) target.left - width;
                y = align(c.getFitPosition(), target.top, target.bottom, height);
                break;
            case 2:
                x = align(c.getFitPosition(), target.left, target.right, width);
                y = (int) target.top - height;
                break;
            case 3:
                x = (int) target.right;
                y = align(c.getFitPosition(), target.top, target.bottom, height);
                break;
            case 4:
                x = align(c.getFitPosition(), target.left, target.right, width);
                y = (int) target.bottom;
                break;
            default:
                x = align(c.getFitPosition(), target.left, target.right, width);
                y = align(c.getFitPosition(), target.top, target.bottom, height);
                break;
        }
        lp.leftMargin = x + c.getXOffset();
        lp.topMargin = y + c.getYOffset();
    }

    private static int align(int fit, float start, float end, int size) {
        if (fit == 48) {
            return (int) end - size;
        }
        if (fit == 16) {
            return (int) ((start + end - size) / 2);
        }
        return (int) start;
    }

    private class MaskView extends FrameLayout {
        final RectF target;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        MaskView(Context context, RectF target) {
            super(context);
            this.target = target;
            setWillNotDraw(false);
            setClickable(true);
            setOnClickListener(v -> {
                if (config.autoDismiss) {
                    dismiss();
                }
            });
            paint.setColor(config.alpha << 24);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!config.overlayTarget && !target.isEmpty()) {
                if (config.graphStyle == 1) {
                    path.addCircle(target.centerX(), target.centerY(),
                            Math.max(target.width(), target.height()) / 2, Path.Direction.CW);
                } else {
                    path.addRoundRect(target, config.corner, config.corner, Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
