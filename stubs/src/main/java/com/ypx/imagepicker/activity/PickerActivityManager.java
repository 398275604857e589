// Stand-in for YImagePicker (com.ypx.imagepicker): closes the library's own picker pages; the
// stand-in opens none (its picker is a fragment in the caller's page), so there is nothing to close.
package com.ypx.imagepicker.activity;

public class PickerActivityManager {
    public static void clear() {
    }
}
