// Stand-in for YImagePicker (com.ypx.imagepicker): the app's hooks into the picker: thumbnails, tips,
// the picker's look, the crop's progress dialog and vetoes on an item's tap, the camera cell, a
// cancel and completing a pick.
package com.ypx.imagepicker.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.util.ArrayList;

public interface IPickerPresenter {
    void displayImage(View view, ImageItem item, int size, boolean isGif);

    PickerUiConfig getUiConfig(Context context);

    void tip(Context context, String msg);

    void overMaxCountTip(Context context, int maxCount);

    DialogInterface showProgressDialog(Activity activity, ProgressSceneEnum progressSceneEnum);

    boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectedList, BaseSelectConfig selectConfig);

    boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectedList);

    boolean interceptItemClick(Activity activity, ImageItem currentItem, ArrayList<ImageItem> selectedList,
                               ArrayList<ImageItem> allItems, BaseSelectConfig selectConfig, PickerItemAdapter adapter,
                               boolean isClickCheckBox, IReloadExecutor reloadExecutor);

    boolean interceptCameraClick(Activity activity, ICameraExecutor takePhoto);
}
