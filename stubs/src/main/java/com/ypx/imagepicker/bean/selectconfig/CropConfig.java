// Stand-in for YImagePicker (com.ypx.imagepicker): the crop settings the callers set. A circle crop is square.
package com.ypx.imagepicker.bean.selectconfig;

public class CropConfig {
    private int cropRatioX = 1;
    private int cropRatioY = 1;
    private boolean circle;

    public void setCropRatio(int x, int y) {
        cropRatioX = x;
        cropRatioY = y;
    }

    public void setCircle(boolean circle) {
        this.circle = circle;
    }

    // The stand-in keeps every crop in the app's cache, never in the gallery.
    public void saveInDCIM(boolean saveInDCIM) {
    }

    public int getCropRatioX() {
        return circle ? 1 : cropRatioX;
    }

    public int getCropRatioY() {
        return circle ? 1 : cropRatioY;
    }
}
