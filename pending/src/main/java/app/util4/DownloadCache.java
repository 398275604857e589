package app.util4;

import android.content.Context;

import cn.lannenia.maybe.MainApplication;

import d.g.a.a.a_2;
import d.l.a.a.c1.j0.b_2;
import d.l.a.a.c1.j0.d_2;
import d.l.a.a.c1.j0.f_2;
import d.l.a.a.s0.c_2;

import java.io.File;

public class DownloadCache {
    public static File cacheDir;

    public static b_2 downloadManager;

    public static File getCacheDir(Context context) {
        // Resolved once and cached; external cache is only a fallback when internal cache is
        // unavailable.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
            if (cacheDir == null) {
                cacheDir = context.getExternalCacheDir();
            }
        }
        return cacheDir;
    }

    public static void initDownloader() {
        a_2.a.a((eventListener, dataType) -> {
            f_2 loader = new f_2(
                    getDownloadManager(),
                    new d.l.a.a.c1.t(
                            MainApplication.getAppContext(),
                            dataType,
                            new d.l.a.a.c1.v(eventListener, dataType, 8000, 8000, false)
                    ),
                    new d.l.a.a.c1.y(),
                    new d_2(getDownloadManager(), 5242880L),
                    2,
                    null
            );

            return loader;
        });
    }

    /**
     * Synchronized so concurrent loaders share a single cache instance over one directory.
     */
    public synchronized static b_2 getDownloadManager() {
        if (downloadManager == null) {
            File downloadContentDirectory = new File(getCacheDir(MainApplication.getAppContext()), "downloads");

            c_2 databaseProvider = new c_2(MainApplication.getAppContext());

            // The number 524288000 is 500 MiB, passed to this component; content lives under the
            // "downloads" subfolder of the cache directory.
            downloadManager = new d.l.a.a.c1.j0.t(downloadContentDirectory, new d.l.a.a.c1.j0.s(524288000L), databaseProvider, null, false, false);
        }
        return downloadManager;
    }
}
