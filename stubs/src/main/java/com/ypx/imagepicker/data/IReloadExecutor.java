// Stand-in for YImagePicker (com.ypx.imagepicker): lets a presenter's item-click hook replace the
// picker's selection.
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.List;

public interface IReloadExecutor {
    void reloadPickerWithList(List<ImageItem> selectedList);
}
