package app.core.util.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Bitmaps as bytes for a share: WeChat takes a thumbnail of at most 32 KB. */
public class BitmapUtils {
    private static final int THUMB_SIZE = 150;

    /** The bitmap scaled to fit 150 px and JPEG-compressed; the source is recycled when asked. */
    public static byte[] toThumbData(Bitmap bitmap, boolean recycle) {
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        if (thumb != bitmap) {
            thumb.recycle();
        }
        if (recycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
