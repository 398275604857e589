// Stand-in for PanelSwitchHelper (com.effective.android.panel, not served): a panel and
// the id of the view whose click opens it.
package com.effective.android.panel.view.panel;

public interface IPanelView {
    int getBindingTriggerViewId();
}
