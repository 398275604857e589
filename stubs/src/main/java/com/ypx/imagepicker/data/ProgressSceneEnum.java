// Stand-in for YImagePicker (com.ypx.imagepicker): what a progress dialog waits for.
package com.ypx.imagepicker.data;

public enum ProgressSceneEnum {
    loadMediaItem, crop
}
