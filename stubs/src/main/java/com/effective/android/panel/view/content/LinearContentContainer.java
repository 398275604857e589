// Stand-in for PanelSwitchHelper (com.effective.android.panel, not served): the content
// above the panels, holding the input field.
package com.effective.android.panel.view.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearContentContainer extends LinearLayout {
    public LinearContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
