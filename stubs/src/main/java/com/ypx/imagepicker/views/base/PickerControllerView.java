// Stand-in for YImagePicker (com.ypx.imagepicker): a picker's title or bottom bar.
package com.ypx.imagepicker.views.base;

import android.content.Context;

public abstract class PickerControllerView extends PBaseLayout {
    public PickerControllerView(Context context) {
        super(context);
    }
}
