// Stand-in for YImagePicker (com.ypx.imagepicker): a multi picker's settings: also its select mode.
package com.ypx.imagepicker.bean.selectconfig;

public class MultiSelectConfig extends BaseSelectConfig {
    public int selectMode;

    public int getSelectMode() {
        return selectMode;
    }
}
