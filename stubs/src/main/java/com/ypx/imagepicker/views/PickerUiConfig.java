// Stand-in for YImagePicker (com.ypx.imagepicker): the picker's look, as the app's presenter gives it
// (getUiConfig): the grid's background, the video cells' icon and the views that the provider builds.
// The stand-in's picker is a grid in the caller's page: it has no folder list and leaves the page's
// status bar alone, so those settings are taken and not used.
package com.ypx.imagepicker.views;

import android.graphics.Color;

public class PickerUiConfig {
    private int pickerBackgroundColor = Color.WHITE;
    private int videoPauseIconID;
    private PickerUiProvider pickerUiProvider;

    public void setShowStatusBar(boolean showStatusBar) {
    }

    public void setStatusBarColor(int statusBarColor) {
    }

    public void setFolderListOpenDirection(int direction) {
    }

    public void setFolderListOpenMaxMargin(int margin) {
    }

    // The stand-in has no crop page (a crop is cut without one).
    public void setSingleCropBackgroundColor(int color) {
    }

    // A float[] setting the app passes under the library's renamed name; no version of the library
    // found names it, so the stand-in takes it and uses it not.
    public void a(float[] values) {
    }

    public int getPickerBackgroundColor() {
        return pickerBackgroundColor;
    }

    public void setPickerBackgroundColor(int pickerBackgroundColor) {
        this.pickerBackgroundColor = pickerBackgroundColor;
    }

    /** 0 when none is set: video cells then show no icon. */
    public int getVideoPauseIconID() {
        return videoPauseIconID;
    }

    public void setVideoPauseIconID(int videoPauseIconID) {
        this.videoPauseIconID = videoPauseIconID;
    }

    public PickerUiProvider getPickerUiProvider() {
        return pickerUiProvider != null ? pickerUiProvider : new PickerUiProvider();
    }

    public void setPickerUiProvider(PickerUiProvider pickerUiProvider) {
        this.pickerUiProvider = pickerUiProvider;
    }
}
