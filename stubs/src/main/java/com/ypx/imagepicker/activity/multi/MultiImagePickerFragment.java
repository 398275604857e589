// Stand-in for YImagePicker (com.ypx.imagepicker): the album picker as a fragment: a grid of the
// images or videos that MediaStore holds, newest first, on the presenter's ui config: its background,
// each cell its item view (thumbnail drawn by the presenter). A tap the presenter intercepts is left
// to it; a video outside the allowed durations is refused with the presenter's tip. Once maxCount
// items are tapped the pick completes (unless the presenter intercepts): with a crop ratio set, each
// image is cropped at it (the presenter's progress dialog shows meanwhile) and its cropUrl set; the
// listener hears the list.
package com.ypx.imagepicker.activity.multi;

import android.content.ContentUris;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerItemDisableCode;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's picker it has no folder list, preview or complete button; setup() must run
 * before the view is made, since onCreateView reads the presenter and config.
 */
public class MultiImagePickerFragment extends Fragment implements IReloadExecutor {
    private IPickerPresenter presenter;
    private BaseSelectConfig config;
    private OnImagePickCompleteListener listener;
    private final ArrayList<ImageItem> items = new ArrayList<>();
    private final ArrayList<ImageItem> picked = new ArrayList<>();
    private PickerItemAdapter adapter;

    public void setup(IPickerPresenter presenter, BaseSelectConfig config, OnImagePickCompleteListener listener) {
        this.presenter = presenter;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Queries the whole gallery on the main thread, where the library loads media in the
        // background.
        loadItems();
        PickerUiConfig uiConfig = presenter.getUiConfig(inflater.getContext());
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(config.columnCount);
        grid.setBackgroundColor(uiConfig.getPickerBackgroundColor());
        adapter = new PickerItemAdapter(items, presenter, uiConfig,
                getResources().getDisplayMetrics().widthPixels / config.columnCount);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onItemClick(items.get(position)));
        return grid;
    }

    @Override
    public void reloadPickerWithList(List<ImageItem> selectedList) {
        picked.clear();
        picked.addAll(selectedList);
    }

    private void loadItems() {
        items.clear();
        boolean video = config.isShowVideo();
        Uri base = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
        try (Cursor cursor = requireContext().getContentResolver().query(base, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.uri = ContentUris.withAppendedId(base, cursor.getLong(0));
                item.path = cursor.getString(1);
                item.video = video;
                item.duration = video ? cursor.getLong(2) : 0;
                items.add(item);
            }
        } catch (RuntimeException ignored) {
            // no gallery to read
        }
    }

    private void onItemClick(ImageItem item) {
        if (presenter.interceptItemClick(getActivity(), item, picked, items, config, adapter, false, this)) {
            return;
        }
        int code = PickerItemDisableCode.getItemDisableCode(item, config, picked, picked.contains(item));
        if (code != PickerItemDisableCode.NORMAL) {
            String message = PickerItemDisableCode.getMessageFormCode(getContext(), code, presenter, config);
            if (message.length() > 0) {
                presenter.tip(getContext(), message);
            }
            return;
        }
        // A picked item tapped again stays picked; the library lets the user unselect it.
        if (!picked.contains(item)) {
            picked.add(item);
        }
        // The pick ends by itself: with maxCount 3, the third accepted tap completes it, where the
        // library waits for its complete button.
        if (picked.size() < config.maxCount) {
            return;
        }
        if (presenter.interceptPickerCompleteClick(getActivity(), picked, config)) {
            return;
        }
        if (config.cropRatioX > 0 && config.cropRatioY > 0 && !config.isShowVideo()) {
            DialogInterface progress = presenter.showProgressDialog(getActivity(), ProgressSceneEnum.crop);
            for (ImageItem one : picked) {
                one.cropUrl = ImagePicker.cropToFile(requireContext(), one.path, config.cropRatioX, config.cropRatioY);
            }
            if (progress != null) {
                progress.dismiss();
            }
        }
        ArrayList<ImageItem> result = new ArrayList<>(picked);
        picked.clear();
        listener.onImagePickComplete(result);
    }
}
