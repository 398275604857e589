// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2, not served here; the app's video player
// is the ExoMedia stand-in over the platform's VideoView): DownloadCache's cache set-up, called members only.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSource;

/** Makes CacheDataSources over the cache, upstream, the cache reader and writer, with the flags. */
public class CacheDataSourceFactory implements DataSource.Factory {
    public final Cache cache;
    public final DataSource.Factory upstreamFactory;
    public final DataSource.Factory cacheReadDataSourceFactory;
    public final DataSink.Factory cacheWriteDataSinkFactory;
    public final int flags;
    public final CacheDataSource.EventListener eventListener;

    public CacheDataSourceFactory(Cache cache, DataSource.Factory upstreamFactory,
            DataSource.Factory cacheReadDataSourceFactory, DataSink.Factory cacheWriteDataSinkFactory, int flags,
            CacheDataSource.EventListener eventListener) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
        this.cacheReadDataSourceFactory = cacheReadDataSourceFactory;
        this.cacheWriteDataSinkFactory = cacheWriteDataSinkFactory;
        this.flags = flags;
        this.eventListener = eventListener;
    }
}
