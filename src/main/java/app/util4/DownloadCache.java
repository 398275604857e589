/*
 * Sets up one shared on-disk media cache and registers a data source provider with ExoMedia, so
 * media loads read through that cache and write into it.
 */
package app.util4;

import android.content.Context;

import cn.lannenia.maybe.MainApplication;

import com.devbrackets.android.exomedia.ExoMedia;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class DownloadCache {
    public static File cacheDir;

    public static Cache downloadManager;

    /**
     * Keeps the first non-null directory it finds, preferring the internal cache over the external
     * one. If both are null it returns null and tries again on the next call.
     */
    public static File getCacheDir(Context context) {
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
            if (cacheDir == null) {
                cacheDir = context.getExternalCacheDir();
            }
        }
        return cacheDir;
    }

    public static void initDownloader() {
        // Each request builds a new factory, but every factory uses the same cache from
        // getDownloadManager. Network reads have 8-second connect and read timeouts, and cached
        // data is written in fragments of at most 5 MiB.
        ExoMedia.setDataSourceFactoryProvider((eventListener, dataType) -> {
            CacheDataSourceFactory loader = new CacheDataSourceFactory(
                    getDownloadManager(),
                    new DefaultDataSourceFactory(
                            MainApplication.getAppContext(),
                            dataType,
                            new DefaultHttpDataSourceFactory(eventListener, dataType, 8000, 8000, false)
                    ),
                    new FileDataSourceFactory(),
                    new CacheDataSinkFactory(getDownloadManager(), 5242880L),
                    2,
                    null
            );

            return loader;
        });
    }

    /**
     * Synchronized lazy creation keeps this to one SimpleCache per process, because the library
     * refuses two instances on the same folder. The LRU evictor caps the cache/downloads folder at
     * 524288000 bytes (500 MiB).
     */
    public synchronized static Cache getDownloadManager() {
        if (downloadManager == null) {
            File downloadContentDirectory = new File(getCacheDir(MainApplication.getAppContext()), "downloads");

            ExoDatabaseProvider databaseProvider = new ExoDatabaseProvider(MainApplication.getAppContext());

            downloadManager = new SimpleCache(downloadContentDirectory, new LeastRecentlyUsedCacheEvictor(524288000L), databaseProvider, null, false, false);
        }
        return downloadManager;
    }
}
