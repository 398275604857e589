// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): refresh, state
// and header movement in one listener.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnMultiPurposeListener extends OnStateChangedListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight,
                        int maxDragHeight);
}
