// Stand-in for YImagePicker (com.ypx.imagepicker): why a pick failed.
package com.ypx.imagepicker.bean;

public class PickerError {
    private final int code;

    public PickerError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
