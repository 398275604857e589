/*
 * Rocks a view back and forth by rotating it around a point below its horizontal centre, using the
 * size captured in initialize.
 */
package app.util2;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ShakeAnimation extends Animation {
    public int pivotX;
    public int pivotY;

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        // sin(t·8π) makes four full swings over the animation, peaking at ±10 degrees; at t =
        // 0.0625 the angle is exactly 10.
        float degrees = (float) (Math.sin(interpolatedTime * Math.PI * 8.0) * 10.0);
        // pivotX and pivotY hold the full width and height. The pivot is therefore half the width
        // across and 7/6 of the height down, below the bottom edge. Integer division applies, so a
        // height of 60 gives 70.
        matrix.setRotate(degrees, pivotX / 2, pivotY * 7 / 6);
        super.applyTransformation(interpolatedTime, t);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        // The view's own size is stored here and scaled into the pivot point on every frame.
        pivotX = width;
        pivotY = height;
        super.initialize(width, height, parentWidth, parentHeight);
    }
}
