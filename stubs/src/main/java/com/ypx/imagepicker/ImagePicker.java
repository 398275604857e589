// Stand-in for YImagePicker (com.ypx.imagepicker, the album picker and crop page; not served): the
// called members. crop() shows no page: it cuts the largest centred part of the image at the asked
// ratio, writes it as a JPEG under the cache's "crop" folder and hands it to the listener.
// withMulti() sets up the album picker (a grid fragment, activity/multi/MultiImagePickerFragment).
package com.ypx.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ImagePicker {

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    public static void crop(Activity activity, IPickerPresenter presenter, CropConfig cropConfig,
                            String cropImagePath, OnImagePickCompleteListener listener) {
        String out = cropToFile(activity, cropImagePath, cropConfig.getCropRatioX(), cropConfig.getCropRatioY());
        if (out == null || listener == null) {
            return;
        }
        ImageItem item = new ImageItem();
        item.path = out;
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        listener.onImagePickComplete(items);
    }

    /** The cropped file's path, or null when the image can't be read or written. */
    public static String cropToFile(Context context, String path, int ratioX, int ratioY) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        if ((long) w * ratioY > (long) h * ratioX) {
            w = h * ratioX / ratioY;
        } else {
            h = w * ratioY / ratioX;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        File dir = new File(context.getCacheDir(), "crop");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            return null;
        }
        return out.getAbsolutePath();
    }
}
