package app.userprofile

import android.view.View
import cn.lannenia.maybe.view.ExoPlayerGLSurfaceView

/**
 * Despite its name, the looping flag controls muting once the player is ready.
 */
internal fun ExoPlayerGLSurfaceView.setListener(url: String, finished: Boolean, looping: Boolean, coverView: View?) {
    setZOrderOnTop(false)
    setZOrderMediaOverlay(false)
    setFitFullView(true)
    setOnCreateCallback(PlayerSourceCallback(this, url, finished))
    // The cover is hidden once the first video frame is drawn
    setFrameAvailableCallback { coverView?.visibility = View.GONE }
    setPlayerInitializeCallback {
        setPlaying(true)
        setMuted(looping)
    }
}

internal fun ExoPlayerGLSurfaceView.pause() {
    // The source is cleared after stopping, so resuming needs a new source before it plays again.
    stopPlayback()
    onPause()
    setSource(null, null, null)
}

internal fun ExoPlayerGLSurfaceView.resume() {
    onResume()
}

/**
 * Only stops playback; the pause lifecycle and the source are left untouched.
 */
internal fun ExoPlayerGLSurfaceView.destroy() {
    stopPlayback()
}
