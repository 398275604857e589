/*
 * Records where the latest touch fell and, on a click, reports that point as a fraction of the
 * view's size.
 */
package cn.lannenia.maybe.view.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.kit.feature.widget.photo.PhotoTapHelper;

/**
 * A photo page of the media viewer; a tap on it is reported with where it fell.
 */
public class PhotoView extends AppCompatImageView {
    private float lastX;
    private float lastY;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stored before super handles the event, so the click that follows reads the position of
        // the touch that caused it.
        lastX = event.getX();
        lastY = event.getY();
        return super.onTouchEvent(event);
    }

    public void setOnPhotoTapListener(PhotoTapHelper.PhotoTapListener listener) {
        // Null clears the click listener. Math.max keeps an unmeasured view from dividing by zero;
        // for example, x 50 in a 200-wide view gives 0.25.
        setOnClickListener(listener == null ? null : v ->
                listener.onPhotoTap(this, lastX / Math.max(1, getWidth()), lastY / Math.max(1, getHeight())));
    }
}
