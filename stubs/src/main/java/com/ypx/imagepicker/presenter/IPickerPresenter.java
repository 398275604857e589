// Stand-in for YImagePicker (com.ypx.imagepicker): the picker pages' look and image loading, which
// the stand-in's crop (no page) does not ask for.
package com.ypx.imagepicker.presenter;

public interface IPickerPresenter {
}
