// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): the refresh
// layout as its headers and listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
