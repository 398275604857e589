/*
 * Linear layout manager whose smooth scrolls run at a speed set by the public millisecondsPerInch
 * field. Each smoothScrollToPosition builds a new LinearSmoothScroller that reads that field and
 * uses this manager to find the scroll direction.
 */
package cn.lannenia.maybe.view;

import androidx.recyclerview.widget.LinearSmoothScroller;

import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollLinearLayoutManager extends LinearLayoutManager {
    /**
     * Left at its default of 0 unless a caller sets it, so set it before a smooth scroll starts.
     */
    public float millisecondsPerInch;

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // The result is milliseconds per pixel. For example, 50 ms per inch on a screen
                // with density 2.0 gives 50 / 2.0 = 25 ms per pixel.
                return ScrollLinearLayoutManager.this.millisecondsPerInch / displayMetrics.density;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    protected ScrollLinearLayoutManager() {
        // Protected, so only subclasses or classes in this package can create it. The inherited
        // single-argument constructor gives vertical, non-reversed layout.
        super(null);
    }
}
