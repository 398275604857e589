// Stand-in for YImagePicker (com.ypx.imagepicker): the crop page's image view.
package com.ypx.imagepicker.widget.cropimage;

import android.content.Context;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    public CropImageView(Context context) {
        super(context);
    }
}
