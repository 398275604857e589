/*
 * A Serializable contract for creating an image view of type T and loading a URI into it,
 * optionally blurred.
 */
package app.media.image;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoader<T extends View> extends Serializable {
    void load(Context context, String uri, boolean isBlurImage, T iv);

    T createView(Context context);


}
