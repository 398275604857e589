package app.team.media

import android.content.Context

/**
 * Tracks the path last handed to playAudio, so callers can ask whether that path is the one now
 * playing.
 */
class PathTrackingAudioPlayer(mContext: Context) : AudioPlayer(mContext, false) {
    private var currentPath: String? = null

    fun getCurrentPath(): String? = currentPath
    override fun playAudio(
        timestamp: Long,
        path: String,
        listener: AudioPlayListener,
        position: Int
    ) {
        currentPath = path
        play(object : AudioItem {
            override fun isSameAs(other: AudioItem?): Boolean {
                // A null item is given an empty path, so it matches only when this item's path is
                // also empty.
                val itemPath = other?.path ?: ""
                return itemPath == path
            }

            override fun getPath(): String {
                 return path
            }
        }, listener, position, true, timestamp)
    }

    fun isCurrentPath(path: String): Boolean {
        // True only while playback is active and the path equals the one last loaded.
        return isPlaying() && path == getCurrentPath()
    }

}
