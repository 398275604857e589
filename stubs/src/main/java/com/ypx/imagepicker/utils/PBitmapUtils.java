// Stand-in for YImagePicker (com.ypx.imagepicker, not served): its image-size helper, as CreateTemplatePresenter calls it.
package com.ypx.imagepicker.utils;

import android.graphics.BitmapFactory;

public class PBitmapUtils {
    /** Width and height of the image file at path, read from its header (-1 each when it isn't an image). */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
