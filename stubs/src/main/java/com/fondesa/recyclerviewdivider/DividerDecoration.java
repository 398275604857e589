// Stand-in for recycler-view-divider 3.x (com.fondesa.recyclerviewdivider, not served): space of
// the given size between the items of a list, and between the rows and the columns of a grid
// (columns keep equal widths); none before the first item or after the last.
package com.fondesa.recyclerviewdivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int size;

    DividerDecoration(int size) {
        this.size = size;
    }

    public static DividerBuilder builder(Context context) {
        return new DividerBuilder();
    }

    public void addTo(RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(this);
        recyclerView.addItemDecoration(this);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = 1;
        int spanIndex = 0;
        int row = position;
        boolean vertical = true;
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            spanIndex = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            row = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
            vertical = grid.getOrientation() == RecyclerView.VERTICAL;
        } else if (manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) manager;
            spanCount = staggered.getSpanCount();
            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            row = position < spanCount ? 0 : 1;
            vertical = staggered.getOrientation() == RecyclerView.VERTICAL;
        } else if (manager instanceof LinearLayoutManager) {
            vertical = ((LinearLayoutManager) manager).getOrientation() == RecyclerView.VERTICAL;
        }
        // Across the rows: the spacing is shared so that every column gets the same width.
        int start = spanIndex * size / spanCount;
        int end = size - (spanIndex + 1) * size / spanCount;
        int before = row > 0 ? size : 0;
        if (vertical) {
            outRect.set(start, before, end, 0);
        } else {
            outRect.set(before, start, 0, end);
        }
    }
}
