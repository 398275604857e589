// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): asked on release
// past the floor whether the second floor opens.
package com.scwang.smartrefresh.layout.api;

public interface OnTwoLevelListener {
    boolean onTwoLevel(RefreshLayout refreshLayout);
}
