// Stand-in for YImagePicker (com.ypx.imagepicker): sets up a picker and hands it out as a fragment.
// The stand-in's picker is a plain grid: it has no camera cell, preview page, original-size box or
// crop page, so those settings are taken and not used.
package com.ypx.imagepicker.builder;

import com.ypx.imagepicker.activity.multi.MultiImagePickerFragment;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.Set;

public class MultiPickerBuilder {
    private final IPickerPresenter presenter;
    private final MultiSelectConfig config = new MultiSelectConfig();

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        config.maxCount = maxCount;
        return this;
    }

    public MultiPickerBuilder setColumnCount(int columnCount) {
        config.columnCount = columnCount;
        return this;
    }

    public MultiPickerBuilder setSelectMode(int selectMode) {
        config.selectMode = selectMode;
        return this;
    }

    /**
     * These four setters drop their argument, whereas YImagePicker acts on them (a camera cell, a
     * preview page, an original-size box and the crop margin).
     */
    public MultiPickerBuilder showCamera(boolean showCamera) {
        return this;
    }

    public MultiPickerBuilder setPreview(boolean preview) {
        return this;
    }

    public MultiPickerBuilder setOriginal(boolean original) {
        return this;
    }

    public MultiPickerBuilder cropRectMinMargin(int margin) {
        return this;
    }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        config.cropRatioX = x;
        config.cropRatioY = y;
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> mimeTypes) {
        config.mimeTypes = mimeTypes;
        return this;
    }

    public MultiPickerBuilder setMaxVideoDuration(long duration) {
        config.maxVideoDuration = duration;
        return this;
    }

    public MultiPickerBuilder setMinVideoDuration(long duration) {
        config.minVideoDuration = duration;
        return this;
    }

    public MultiImagePickerFragment pickWithFragment(OnImagePickCompleteListener listener) {
        MultiImagePickerFragment fragment = new MultiImagePickerFragment();
        fragment.setup(presenter, config, listener);
        return fragment;
    }
}
