// Stand-in for YImagePicker (com.ypx.imagepicker): the base of the picker's controller views: it
// inflates the subclass's layout into itself and hands it to initView.
package com.ypx.imagepicker.views.base;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public abstract class PBaseLayout extends LinearLayout {

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    public PBaseLayout(Context context) {
        super(context);
        initView(LayoutInflater.from(context).inflate(getLayoutId(), this, true));
    }

    protected int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void onBackPressed() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
    }
}
