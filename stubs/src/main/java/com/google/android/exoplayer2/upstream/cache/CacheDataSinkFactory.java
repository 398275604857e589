// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served here; the app's video player
// is the ExoMedia stand-in over the platform's VideoView): DownloadCache's cache set-up, called members only.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;

/** Writes read data into the cache in fragments of at most fragmentSize bytes. */
public class CacheDataSinkFactory implements DataSink.Factory {
    public final Cache cache;
    public final long fragmentSize;

    public CacheDataSinkFactory(Cache cache, long fragmentSize) {
        this.cache = cache;
        this.fragmentSize = fragmentSize;
    }
}
