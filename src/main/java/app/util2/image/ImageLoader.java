package app.util2.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Static image loading over Glide: shows a URL in a view, or, with no view, fetches it into the
 * cache so that a later screen shows it at once (the splash preloads the next launch image so).
 */
public class ImageLoader {

    public static void display(Context context, String url, ImageView target) {
        if (target == null) {
            Glide.with(context).load(url).preload();
        } else {
            Glide.with(context).load(url).into(target);
        }
    }
}
