// Stand-in for YImagePicker (com.ypx.imagepicker): why an item can't be picked, and what the user is
// told: a video outside the allowed durations, or an item past the most that may be picked (the
// presenter's own tip).
package com.ypx.imagepicker.bean;

import android.content.Context;

import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;

public class PickerItemDisableCode {
    public static final int NORMAL = 0;
    public static final int DISABLE_OVER_MAX_COUNT = 2;
    public static final int DISABLE_VIDEO_OVER_MAX_DURATION = 5;
    public static final int DISABLE_VIDEO_LESS_MIN_DURATION = 6;

    public static int getItemDisableCode(ImageItem item, BaseSelectConfig config, ArrayList<ImageItem> selected,
                                         boolean isSelected) {
        if (item.isVideo() && item.duration > config.maxVideoDuration) {
            return DISABLE_VIDEO_OVER_MAX_DURATION;
        }
        if (item.isVideo() && item.duration < config.minVideoDuration) {
            return DISABLE_VIDEO_LESS_MIN_DURATION;
        }
        return !isSelected && selected.size() >= config.getMaxCount() ? DISABLE_OVER_MAX_COUNT : NORMAL;
    }

    /** The tip for a code; empty when the presenter has told the user itself. */
    public static String getMessageFormCode(Context context, int code, IPickerPresenter presenter, BaseSelectConfig config) {
        switch (code) {
            case DISABLE_OVER_MAX_COUNT:
                presenter.overMaxCountTip(context, config.getMaxCount());
                return "";
            case DISABLE_VIDEO_OVER_MAX_DURATION:
                return "视频时长不能超过" + config.maxVideoDuration / 1000 + "秒";
            case DISABLE_VIDEO_LESS_MIN_DURATION:
                return "视频时长不能少于" + config.minVideoDuration / 1000 + "秒";
            default:
                return "";
        }
    }
}
