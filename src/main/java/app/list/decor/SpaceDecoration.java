/*
 * Gives grid items equal spacing. An item's column is its adapter position modulo spanCount, and
 * the spacing is split between its left and right so every column keeps the same width. With
 * includeEdge, the outer edges and the first row's top also get spacing; without it, only the gaps
 * between items do.
 */
package app.list.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 用于添加RecyclerView item间距
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    public int spanCount; // 每行个数
    public int spacing; // 每个空格子间距
    public boolean includeEdge; // 边界是否有间距

    public SpaceDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        if (includeEdge) {
            // 注意一个格子水平和垂直方向都是有间隔的
            // 第一行的格子即顶部也有间隔 第一列格子即左侧也有间隔
            outRect.left = spacing - column * spacing / spanCount;
            // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right 30/10, 20/20 and
            // 10/30, so every gap and edge is 30.
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            // The same numbers without edges give 0/20, 10/10 and 20/0.
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }

    }
}
