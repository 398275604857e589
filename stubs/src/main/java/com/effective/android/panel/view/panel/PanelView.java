// Stand-in for PanelSwitchHelper (com.effective.android.panel, not served): a panel
// showing app:panel_layout, opened by the view app:panel_trigger.
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.lannenia.favo.R;

public class PanelView extends FrameLayout implements IPanelView {
    private final int triggerViewId;

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PanelView);
        triggerViewId = a.getResourceId(R.styleable.PanelView_panel_trigger, View.NO_ID);
        int layout = a.getResourceId(R.styleable.PanelView_panel_layout, 0);
        a.recycle();
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this, true);
        }
    }

    @Override
    public int getBindingTriggerViewId() {
        return triggerViewId;
    }
}
