/*
 * Helpers that drive an ExoPlayerGLSurfaceView through its lifecycle. setupPlayer registers
 * callbacks so that surface creation loads the source, the first frame hides the cover and
 * initialization starts playback. The pause, resume and release helpers wrap the view's own calls.
 */
@file:JvmName("PlayerViewKt")

package app.userprofile

import android.view.View
import cn.lannenia.maybe.view.ExoPlayerGLSurfaceView

/**
 * Returns null and registers nothing when view is null; a null url becomes an empty string.
 */
fun setupPlayer(view: ExoPlayerGLSurfaceView?, url: String?, finished: Boolean, looping: Boolean, coverView: View?) = view?.run {
    setZOrderOnTop(false)
    setZOrderMediaOverlay(false)
    setFitFullView(true)
    setOnCreateCallback(PlayerSourceCallback(this, url.orEmpty(), finished))
    // The cover is hidden once the first video frame is drawn
    setFrameAvailableCallback { coverView?.visibility = View.GONE }
    setPlayerInitializeCallback {
        setPlaying(true)
        // Audio is muted exactly when looping is true.
        setMuted(looping)
    }
}

fun pausePlayer(view: ExoPlayerGLSurfaceView) = with(view) {
    stopPlayback()
    onPause()
    setSource(null, null, null)
}

fun resumePlayer(view: ExoPlayerGLSurfaceView) = with(view) {
    onResume()
}

fun releasePlayer(view: ExoPlayerGLSurfaceView) = with(view) {
    stopPlayback()
}
