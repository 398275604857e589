// Stand-in for YImagePicker (com.ypx.imagepicker): a cell of the picker's grid: the item's thumbnail,
// drawn by the presenter, and over a video the config's video icon.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;

public class PickerItemView extends FrameLayout {
    public final ImageView imageView;
    public final ImageView videoIcon;

    public PickerItemView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoIcon = new ImageView(context);
        addView(videoIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void initItem(ImageItem item, IPickerPresenter presenter, PickerUiConfig uiConfig, int size) {
        presenter.displayImage(imageView, item, size, item.path != null && item.path.toLowerCase().endsWith(".gif"));
        boolean showIcon = item.isVideo() && uiConfig.getVideoPauseIconID() != 0;
        if (showIcon) {
            videoIcon.setImageResource(uiConfig.getVideoPauseIconID());
        }
        videoIcon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
    }
}
