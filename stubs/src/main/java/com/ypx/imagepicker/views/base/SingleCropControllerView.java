// Stand-in for YImagePicker (com.ypx.imagepicker): the controls over the crop page. The stand-in
// cuts crops without a page, so nothing shows one.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.View;

import com.ypx.imagepicker.widget.cropimage.CropImageView;

public abstract class SingleCropControllerView extends PBaseLayout {

    public abstract void setStatusBar();

    public abstract View getCompleteView();

    public abstract void setCropViewParams(CropImageView cropImageView, MarginLayoutParams params);

    public SingleCropControllerView(Context context) {
        super(context);
    }
}
