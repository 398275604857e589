// Stand-in for YImagePicker (com.ypx.imagepicker): the default folder row; its indicator (the mark
// of the folder shown) takes the colour it is given.
package com.ypx.imagepicker.views.wx;

import android.content.Context;
import android.view.View;

import com.ypx.imagepicker.views.base.PickerFolderItemView;

public class WXFolderItemView extends PickerFolderItemView {
    private final View indicator;

    public WXFolderItemView(Context context) {
        super(context);
        indicator = new View(context);
        addView(indicator, new LayoutParams((int) (4 * getResources().getDisplayMetrics().density), LayoutParams.MATCH_PARENT));
    }

    public void setIndicatorColor(int color) {
        indicator.setBackgroundColor(color);
    }
}
