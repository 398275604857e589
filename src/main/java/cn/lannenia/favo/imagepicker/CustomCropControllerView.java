/*
 * Supplies the crop screen's top bar layout, sends its cancel button to back navigation and
 * exposes its complete button through getCompleteView. It also sets the margins that
 * setCropViewParams copies onto the crop view's layout params.
 */
package cn.lannenia.favo.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.widget.cropimage.CropImageView;

import com.ypx.imagepicker.utils.PStatusBarUtil;

/**
 * 裁剪控制器，负责裁剪头部布局和点击监听(如有修改需要，请修改此类)
 */
public class CustomCropControllerView extends SingleCropControllerView {
    public TextView completeView, cancelView;
    public int leftMargin, rightMargin;
    public int bottomMargin;
    public int topMargin;

    public CustomCropControllerView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return cn.lannenia.favo.R.layout.layout_top_bar;
    }

    @Override
    public void initView(View view) {
        // Left and right use the same margin, 15 passed through dp(); the bottom margin is 100 the
        // same way, leaving room for the bar.
        leftMargin = dp(15);
        rightMargin = leftMargin;
        bottomMargin = dp(100);
        topMargin = 0;
        cancelView = view.findViewById(cn.lannenia.favo.R.id.tv_cancel);
        completeView = view.findViewById(cn.lannenia.favo.R.id.tv_complete_select);

        // Cancel only triggers onBackPressed; the complete button gets no listener here and is
        // handed out through getCompleteView.
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setStatusBar() {
        // The cast assumes the view's context is an Activity; any other context throws
        // ClassCastException.
        PStatusBarUtil.fullScreenWithCheckNotch((Activity) getContext(), Color.BLACK);
    }

    @Override
    public View getCompleteView() {
        return completeView;
    }


    @Override
    public void setCropViewParams(CropImageView cropImageView, ViewGroup.MarginLayoutParams lp) {
        // These values come from initView; if this runs before initView, all four margins are the
        // int default 0.
        lp.leftMargin = leftMargin;
        lp.rightMargin = rightMargin;
        lp.bottomMargin = bottomMargin;
        lp.topMargin = topMargin;
    }
}
