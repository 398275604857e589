// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served): what a header
// may ask of its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    /** Moves the content down by spinner pixels (0 is at rest). */
    RefreshKernel moveSpinner(int spinner, boolean isDragging);

    /** Closes an open second floor. */
    RefreshKernel finishTwoLevel();
}
