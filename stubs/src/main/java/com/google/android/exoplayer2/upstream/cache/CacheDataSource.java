// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served here; the app's video player
// is the ExoMedia stand-in over the platform's VideoView): DownloadCache's cache set-up, called members only.
package com.google.android.exoplayer2.upstream.cache;

/** Reads from the cache first and from upstream (writing to the cache) on a miss. */
public class CacheDataSource {
    /** Hears cache hits and ignored caches. */
    public interface EventListener {
    }
}
