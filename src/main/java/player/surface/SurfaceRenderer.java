/*
 * Render target that supplies a Surface and reports its creation, changes and destruction through
 * SurfaceCallback. It sizes its viewport with offsets and a ScaleMode.
 */
package player.surface;

import android.view.Surface;

import player.model.ScaleMode;

/**
 * 渲染接口
 */
public interface SurfaceRenderer {
    Surface getSurface();
    void setCallback(SurfaceCallback callback);
    void release();

    void setViewport(int width, int height, int offsetX, int offsetY, ScaleMode mode);

    interface SurfaceCallback {
        void onSurfaceCreated(Surface surface);

        void onSurfaceChanged(Surface surface, int format, int width, int height);

        void onSurfaceDestroyed(Surface surface);
    }
}
