package app.core.feature.media.camera

/**
 * What a [CameraController] reports: a photo saved to a file, an error, the camera closed.
 */
interface CameraCallback {
    fun onPhotoSaved(path: String?)
    fun onCameraError(exception: Exception?)
    fun onCameraClosed()
}
