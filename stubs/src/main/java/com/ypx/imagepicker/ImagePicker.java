// Stand-in for YImagePicker (com.ypx.imagepicker, the album picker and crop page; not served): the
// called members. crop() shows no page: it cuts the largest centred part of the image at the asked
// ratio, writes it as a JPEG under the cache's "crop" folder and hands it to the listener.
package com.ypx.imagepicker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ImagePicker {

    public static void crop(Activity activity, IPickerPresenter presenter, CropConfig cropConfig,
                            String cropImagePath, OnImagePickCompleteListener listener) {
        Bitmap source = BitmapFactory.decodeFile(cropImagePath);
        if (source == null || listener == null) {
            return;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        if ((long) w * cropConfig.getCropRatioY() > (long) h * cropConfig.getCropRatioX()) {
            w = h * cropConfig.getCropRatioX() / cropConfig.getCropRatioY();
        } else {
            h = w * cropConfig.getCropRatioY() / cropConfig.getCropRatioX();
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        File dir = new File(activity.getCacheDir(), "crop");
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            return;
        }
        ImageItem item = new ImageItem();
        item.path = out.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        listener.onImagePickComplete(items);
    }
}
