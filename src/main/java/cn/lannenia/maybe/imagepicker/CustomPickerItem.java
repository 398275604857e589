package cn.lannenia.maybe.imagepicker;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerItemView;

/**
 * The media picker's grid cell (ImagePickerConfig's item view): the item's thumbnail, and over a video
 * the config's play icon.
 */
public class CustomPickerItem extends PickerItemView {

    public CustomPickerItem(Context context) {
        super(context);
    }
}
