// Stand-in for YImagePicker (com.ypx.imagepicker): the controls over the preview page, and the view
// that shows one previewed item. The stand-in's picker has no preview page, so nothing shows one.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.util.ArrayList;

public abstract class PreviewControllerView extends PBaseLayout {

    public abstract void setStatusBar();

    public abstract void initData(BaseSelectConfig selectConfig, IPickerPresenter presenter,
                                  PickerUiConfig uiConfig, ArrayList<ImageItem> selectedList);

    public abstract View getCompleteView();

    public abstract void singleTap();

    public abstract void onPageSelected(int position, ImageItem imageItem, int totalPreviewCount);

    public PreviewControllerView(Context context) {
        super(context);
    }

    /** The item fitted in the page, drawn by the presenter; a tap on it is a single tap. */
    public View getItemView(Fragment fragment, ImageItem imageItem, IPickerPresenter presenter) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        presenter.displayImage(imageView, imageItem, getResources().getDisplayMetrics().widthPixels, false);
        imageView.setOnClickListener(v -> singleTap());
        return imageView;
    }
}
