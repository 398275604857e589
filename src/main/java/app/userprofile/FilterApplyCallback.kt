package app.userprofile

import cn.lannenia.maybe.view.ExoPlayerGLSurfaceView

/**
 * Applies the filter once the source is ready.
 */
class FilterApplyCallback(private val owner: PlayerSourceCallback) : ExoPlayerGLSurfaceView.SourceReadyCallback {
    override fun onSourceReady() {
        // Blurs the video when the flag is set, otherwise clears the filter
        val filter = if (owner.finished) "#unpack @blur lerp 0.3" else ""
        owner.view.setFilterWithConfig(filter)
    }
}
