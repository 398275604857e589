// Stand-in for YImagePicker (com.ypx.imagepicker): a picked media file: its path, its MediaStore
// uri, whether it is a video and its duration, after a crop the cropped file, and where it was
// picked (its page in a preview).
package com.ypx.imagepicker.bean;

import android.net.Uri;

public class ImageItem {
    public String path;
    public Uri uri;
    public boolean video;
    public long duration;
    public int selectIndex;
    public String cropUrl;

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public Uri getUri() {
        return uri;
    }

    public String getCropUrl() {
        return cropUrl;
    }
}
