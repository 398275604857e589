/*
 * Drives the android.hardware.Camera API through a builder-configured controller whose only state,
 * camera, is set by start and cleared by release. takePhoto needs start to have run first. If the
 * preview view has no surface yet, start registers this controller as its listener, and
 * onSurfaceTextureAvailable starts the preview later.
 */
package app.core.feature.media.camera

import android.content.Context
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.view.TextureView
import java.io.File

/**
 * One camera shown in a TextureView: start opens it and runs the preview (once the view's surface is
 * there), pause stops the preview, takePhoto saves a JPEG in the cache directory and reports its path,
 * release closes the camera. Errors go to the callback.
 */
class CameraController private constructor(private val builder: Builder) : TextureView.SurfaceTextureListener {
    private var camera: Camera? = null

    class Builder {
        var callback: CameraCallback? = null
        var cameraId = "0"
        var context: Context? = null
        var preview: TextureView? = null
        var size = Point(3, 4)
        var rotation = 0

        fun setCallback(callback: CameraCallback) = apply { this.callback = callback }
        fun setCameraId(id: String) = apply { cameraId = id }
        fun setContext(context: Context) = apply { this.context = context }
        fun setPreview(view: TextureView) = apply { preview = view }
        fun setSize(size: Point) = apply { this.size = size }
        fun setRotation(rotation: Int) = apply { this.rotation = rotation }
        fun build() = CameraController(this)
    }

    fun start() {
        try {
            // An already opened camera is reused, so start after pause only restarts the preview;
            // a cameraId that isn't an integer throws NumberFormatException, which goes to
            // onCameraError.
            val opened = camera ?: Camera.open(builder.cameraId.toInt()).also { camera = it }
            // Maps rotation quarter-turns to degrees: rotation 0 gives 90, 1 gives (90-90+360)%360
            // = 0, 2 gives 270, 3 gives 180.
            opened.setDisplayOrientation((90 - builder.rotation * 90 + 360) % 360)
            val texture = builder.preview?.surfaceTexture
            if (texture == null) {
                builder.preview?.surfaceTextureListener = this
            } else {
                opened.setPreviewTexture(texture)
                opened.startPreview()
            }
        } catch (e: Exception) {
            builder.callback?.onCameraError(e)
        }
    }

    fun pause() {
        camera?.stopPreview()
    }

    fun takePhoto() {
        // Without a started camera the error goes to the callback and no picture is taken.
        val opened = camera ?: return builder.callback?.onCameraError(IllegalStateException("camera not started")) ?: Unit
        try {
            opened.takePicture(null, null) { data, _ ->
                try {
                    // context must be set on the builder, or the !! throws inside this try and is
                    // reported as a camera error.
                    val file = File(builder.context!!.cacheDir, "camera_${System.currentTimeMillis()}.jpg")
                    file.writeBytes(data ?: ByteArray(0))
                    builder.callback?.onPhotoSaved(file.path)
                } catch (e: Exception) {
                    builder.callback?.onCameraError(e)
                }
            }
        } catch (e: RuntimeException) {
            builder.callback?.onCameraError(e)
        }
    }

    fun release() {
        camera?.run {
            stopPreview()
            release()
        }
        camera = null
        // onCameraClosed fires even when no camera was open.
        builder.callback?.onCameraClosed()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        camera?.run {
            setPreviewTexture(surface)
            startPreview()
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    /**
     * Returning true lets the TextureView release the surface itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
