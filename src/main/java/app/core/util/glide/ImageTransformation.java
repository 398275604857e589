/*
 * A Glide transformation that center-crops the image to the requested size and, when asked,
 * redraws it with rounded corners and a white outline. transform does the drawing, while
 * updateDiskCacheKey, equals and hashCode all build on the same ID, radius and band string, so
 * Glide tells instances with different settings apart in its caches.
 */
package app.core.util.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * NetImageView's bitmap transformation: the image is cropped to the target size, its corners
 * rounded by borderRadius pixels, and framed by a white band of redWhiteBand pixels. With no
 * arguments it only crops.
 */
public class ImageTransformation extends BitmapTransformation {
    private static final String ID = "app.core.util.glide.ImageTransformation";

    private final int borderRadius;
    private final int redWhiteBand;

    public ImageTransformation() {
        this(0, 0);
    }

    public ImageTransformation(int borderRadius, int redWhiteBand) {
        this.borderRadius = borderRadius;
        this.redWhiteBand = redWhiteBand;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // When both values are 0 or negative the crop is returned as it is, so the no-argument
        // constructor costs no extra bitmap.
        if (borderRadius <= 0 && redWhiteBand <= 0) {
            return cropped;
        }
        // ARGB_8888 keeps the alpha channel that the transparent rounded corners need.
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        // A bitmap taken from the pool can still hold old pixels, so it is cleared before drawing.
        result.eraseColor(Color.TRANSPARENT);
        Canvas canvas = new Canvas(result);
        RectF rect = new RectF(0, 0, cropped.getWidth(), cropped.getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);
        if (redWhiteBand > 0) {
            Paint band = new Paint(Paint.ANTI_ALIAS_FLAG);
            band.setStyle(Paint.Style.STROKE);
            band.setColor(Color.WHITE);
            band.setStrokeWidth(redWhiteBand);
            // A stroke is centred on its path, so the rectangle shrinks by half the width to keep
            // the whole band inside the bitmap: a band of 8 insets by 4 and covers pixels 0 to 8
            // from each edge.
            rect.inset(redWhiteBand / 2f, redWhiteBand / 2f);
            canvas.drawRoundRect(rect, borderRadius, borderRadius, band);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + borderRadius + "," + redWhiteBand).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageTransformation && ((ImageTransformation) o).borderRadius == borderRadius
                && ((ImageTransformation) o).redWhiteBand == redWhiteBand;
    }

    @Override
    public int hashCode() {
        return (ID + borderRadius + "," + redWhiteBand).hashCode();
    }
}
