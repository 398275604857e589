// Stand-in for android-gpuimage-plus (org.wysaid), whose camera and filters are JNI and GL on a device
// camera: a plain view with no camera behind it; a picture is one grey frame of the preset size.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class CameraGLSurfaceView extends GLSurfaceView {
    public interface OnCreateCallback {
        void createOver();
    }

    public interface ReleaseOKCallback {
        void releaseOK();
    }

    public interface TakePictureCallback {
        void takePictureOK(Bitmap bitmap);
    }

    protected int pictureWidth = 480;
    protected int pictureHeight = 640;

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void presetCameraForward(boolean front) {
    }

    public void setFitFullView(boolean fit) {
    }

    public void setPictureSize(int width, int height, boolean isBigger) {
        pictureWidth = width;
        pictureHeight = height;
    }

    public void presetRecordingSize(int width, int height) {
    }

    /**
     * The callback runs on the next main-loop turn with no GL surface created, not once the
     * surface exists as in the real view.
     */
    public void setOnCreateCallback(OnCreateCallback callback) {
        if (callback != null) post(callback::createOver);
    }

    public void setFilterWithConfig(String config) {
    }

    public void setFilterIntensity(float intensity) {
    }

    public void takePicture(TakePictureCallback callback, android.hardware.Camera.ShutterCallback shutter,
                            String config, float intensity, boolean isFrontMirror) {
        // Calls back at once with a grey frame; the shutter, config, intensity and mirroring are
        // ignored.
        callback.takePictureOK(frame());
    }

    public void takeShot(TakePictureCallback callback) {
        callback.takePictureOK(frame());
    }

    public void release(ReleaseOKCallback callback) {
        if (callback != null) callback.releaseOK();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    protected Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(pictureWidth, pictureHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        return bitmap;
    }
}
