/*
 * The image is shrunk, copied into an ARGB int array, blurred by the same one-line box blur along
 * each row and then along each column, and written back. The constructor values are clamped to at
 * least 1. equals, hashCode and the disk cache key are all built from the same three values, so
 * Glide keeps differently blurred results apart.
 */
package app.kit.common.image;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that blurs an image (locked photos in the media viewer): the image is
 * shrunk by sampling, box-blurred by radius pixels across and down, and with restoreSize scaled
 * back to the size asked for.
 */
public class BlurTransform extends BitmapTransformation {
    private static final String ID = "app.kit.common.image.BlurTransform";

    private final int radius;
    private final int sampling;
    private final boolean restoreSize;

    public BlurTransform(int radius, int sampling, boolean restoreSize) {
        this.radius = Math.max(1, radius);
        this.sampling = Math.max(1, sampling);
        this.restoreSize = restoreSize;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Integer division with a floor of 1: 1000×750 with sampling 4 gives 250×187, and a
        // 3-pixel side still gives 1.
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        // The ARGB_8888 copy is mutable, which setPixels needs.
        Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // Rows first: lines of width pixels, one apart, each starting width further on. Then
        // columns: lines of height pixels, width apart, each starting one further on.
        blur(pixels, width, height, 1, width);
        blur(pixels, height, width, width, 1);
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        return restoreSize ? Bitmap.createScaledBitmap(small, outWidth, outHeight, true) : small;
    }

    /** One box-blur pass along lines of length len (step apart), for count lines (next apart). */
    private void blur(int[] pixels, int len, int count, int step, int next) {
        int[] line = new int[len];
        for (int l = 0; l < count; l++) {
            int base = l * next;
            for (int i = 0; i < len; i++) {
                line[i] = pixels[base + i * step];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the line's ends and n counts the pixels taken, so with
                // radius 2 the first pixel averages 3 values and a middle one 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++, n++) {
                    int c = line[k];
                    // The unsigned shift keeps an opaque alpha at 255 instead of a negative value.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                pixels[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "," + sampling + "," + restoreSize).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransform && ((BlurTransform) o).radius == radius
                && ((BlurTransform) o).sampling == sampling && ((BlurTransform) o).restoreSize == restoreSize;
    }

    @Override
    public int hashCode() {
        return (ID + radius + "," + sampling + "," + restoreSize).hashCode();
    }
}
