// Stand-in for YImagePicker (com.ypx.imagepicker): what a picker lists and how much may be picked.
// A crop ratio set means each picked image is cropped at it.
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.MimeType;

import java.util.Set;

public class BaseSelectConfig {
    public int maxCount = 1;
    public int columnCount = 4;
    public int cropRatioX;
    public int cropRatioY;
    public long minVideoDuration;
    public long maxVideoDuration = Long.MAX_VALUE;
    public Set<MimeType> mimeTypes = MimeType.ofImage();

    public int getMaxCount() {
        return maxCount;
    }

    public boolean isShowVideo() {
        for (MimeType type : mimeTypes) {
            if (MimeType.ofVideo().contains(type)) {
                return true;
            }
        }
        return false;
    }
}
