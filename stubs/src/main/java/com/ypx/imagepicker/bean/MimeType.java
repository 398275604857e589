// Stand-in for YImagePicker (com.ypx.imagepicker): the media kinds a picker lists.
package com.ypx.imagepicker.bean;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    JPEG, PNG, GIF, WEBP, MP4, THREEGPP, WEBM;

    public static Set<MimeType> ofImage() {
        return EnumSet.of(JPEG, PNG, GIF, WEBP);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MP4, THREEGPP, WEBM);
    }
}
