package app.kit.feature.widget.photo;

import android.view.View;

/**
 * Taps on a photo page of the media viewer.
 */
public class PhotoTapHelper {

    /** x and y are where the tap fell, as fractions of the photo's width and height. */
    public interface PhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
