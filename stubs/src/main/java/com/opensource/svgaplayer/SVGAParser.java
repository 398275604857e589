// Stand-in for SVGAPlayer (com.opensource.svgaplayer, an animation renderer on JitPack only): reads
// an animation file's bytes from the assets or a URL off the main thread and answers on the main
// thread with an entity holding them, or with onError when the file can't be read. Nothing is
// parsed or rendered.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SVGAParser {
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface ParseCallback {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    /** Told of each frame's sound clips; never called here. */
    public interface PlayCallback {
        void onPlay(java.util.List<java.io.File> files);
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        load(name, () -> context.getAssets().open(name), null, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decodeFromURL(url, callback, null);
    }

    public void decodeFromURL(URL url, ParseCompletion callback, PlayCallback playCallback) {
        load(url.toString(), url::openStream, SVGACache.INSTANCE.buildCacheKey(url.toString()), callback);
    }

    public void parseFromUrl(URL url, ParseCallback callback) {
        decodeFromURL(url, new ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                callback.onComplete(videoItem);
            }

            @Override
            public void onError() {
                callback.onError();
            }
        });
    }

    private void load(String name, Source source, String cacheKey, ParseCompletion callback) {
        IO.execute(() -> {
            SVGAVideoEntity entity = null;
            try (InputStream in = source.open()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                entity = new SVGAVideoEntity(name, out.toByteArray());
                if (cacheKey != null) SVGACache.INSTANCE.put(cacheKey);
            } catch (IOException | RuntimeException e) {
                // unreadable: answered with onError below
            }
            SVGAVideoEntity result = entity;
            MAIN.post(() -> {
                if (callback == null) return;
                if (result != null) callback.onComplete(result);
                else callback.onError();
            });
        });
    }
}
