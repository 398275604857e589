package app.anim.download;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Fetches an image URL into Glide's disk cache and hands back the file, for sharing it. Blocks:
 * call it off the main thread.
 */
public class ImageDownloader {

    public static File download(Context context, String url) throws Exception {
        return Glide.with(context).downloadOnly().load(url).submit().get();
    }
}
