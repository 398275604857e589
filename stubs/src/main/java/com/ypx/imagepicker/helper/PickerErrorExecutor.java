// Stand-in for YImagePicker (com.ypx.imagepicker): hands a failure code to a listener that hears failures.
package com.ypx.imagepicker.helper;

import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

public class PickerErrorExecutor {
    public static void executeError(OnImagePickCompleteListener listener, int code) {
        if (listener instanceof OnImagePickCompleteListener2) {
            ((OnImagePickCompleteListener2) listener).onPickFailed(new PickerError(code));
        }
    }
}
