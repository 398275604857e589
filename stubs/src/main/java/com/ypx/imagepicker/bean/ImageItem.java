// Stand-in for YImagePicker (com.ypx.imagepicker): a picked media file: its path, its MediaStore
// uri, a video's duration and, after a crop, the cropped file.
package com.ypx.imagepicker.bean;

import android.net.Uri;

public class ImageItem {
    public String path;
    public Uri uri;
    public long duration;
    public String cropUrl;

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public String getCropUrl() {
        return cropUrl;
    }
}
