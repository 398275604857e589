// Stand-in for PanelSwitchHelper (com.effective.android.panel, not served): how far the
// content view of the given id moves up while a panel or the keyboard is open.
package com.effective.android.panel.interfaces;

public interface ContentScrollMeasurer {
    int getScrollDistance(int defaultDistance);

    int getScrollViewId();
}
