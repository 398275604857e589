// Stand-in for YImagePicker (com.ypx.imagepicker): a picked or cropped image's file path.
package com.ypx.imagepicker.bean;

public class ImageItem {
    public String path;

    public String getPath() {
        return path;
    }
}
