// Stand-in for YImagePicker (com.ypx.imagepicker): a row of the picker's folder list.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class PickerFolderItemView extends LinearLayout {
    public PickerFolderItemView(Context context) {
        super(context);
    }
}
