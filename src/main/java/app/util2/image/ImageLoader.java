package app.util2.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.util2.Callback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Static image loading over Glide: shows a URL in a view, or, with no view, fetches it into the
 * cache so that a later screen shows it at once (the splash preloads the next launch image so);
 * bitmaps of a given size for notifications and uploads, by callback or, off the main thread,
 * directly.
 */
public class ImageLoader {

    public static void display(Context context, String url, ImageView target) {
        if (target == null) {
            Glide.with(context).load(url).preload();
        } else {
            Glide.with(context).load(url).into(target);
        }
    }

    /** onBegin before the load, then onSuccess with the bitmap, or with null when it fails. */
    public static void load(Context context, String url, int width, int height, Callback<Bitmap> callback) {
        callback.onBegin();
        Glide.with(context).asBitmap().load(url).override(width, height).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                callback.onSuccess(null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public static void loadBitmap(Context context, String url, int width, int height, Callback<Bitmap> callback) {
        load(context, url, width, height, callback);
    }

    /** Blocks until the bitmap is loaded; null when it can't be. Not on the main thread. */
    public static Bitmap loadSync(Context context, String url, int width, int height) {
        try {
            return Glide.with(context).asBitmap().load(url).submit(width, height).get();
        } catch (Exception e) {
            return null;
        }
    }
}
