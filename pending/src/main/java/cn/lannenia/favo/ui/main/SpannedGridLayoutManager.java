/*
 * Places items on a grid of spanCount columns whose rows all have the same rowHeight, and lets one
 * item cover several columns and rows as SpanSizeLookup reports. Each pass of e(recycler, state)
 * derives rowHeight and columnOffsets from o() less padding and from aspectRatio.
 * computeSpanLayout then gives every item a SpanInfo and records the first item of each row in
 * rowStarts, and layoutRow places whole row groups from anchorRow downward. Scrolling in b lays
 * out and hands off rows at the edges, while firstVisiblePosition, lastVisiblePosition, anchorRow
 * and lastRowIndex track the window. k(position) only moves anchorRow and sets pendingScroll for
 * the next pass.
 */
package cn.lannenia.favo.ui.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import c.t.a.l_2;

import cn.lannenia.favo.R;

import java.util.ArrayList;
import java.util.List;

public class SpannedGridLayoutManager extends RecyclerView.LayoutManager{




    /**
     * Number of columns. computeColumnOffsets splits the width into this many parts, and
     * computeSpanLayout cuts wider column spans down to it.
     */
    public int spanCount = 1;
    /**
     * Column width over row height: computeRowHeight divides the column width by it, so a ratio of
     * 2 gives rows half as tall as a column is wide.
     */
    public float aspectRatio = 1;


    /**
     * Asked in computeSpanLayout for the span of each index that has an adapter position.
     */
    public interface SpanSizeLookup {
        SpanSize getSpanSize(int position);
    }
    /**
     * Width in columns and height in rows of one item. DEFAULT, 1 by 1, is what
     * findSpanSizeOfPosition returns when no child matches.
     */
    public static class SpanSize {
        public static final SpanSize DEFAULT = new SpanSize(1, 1);

        public int columnSpan;
        public int rowSpan;

        public SpanSize(int columnSpan, int rowSpan) {
            this.columnSpan = columnSpan;
            this.rowSpan = rowSpan;
        }
    }

    /**
     * Where computeSpanLayout put one item, in grid units. layoutRow turns these into pixels
     * through columnOffsets and rowHeight.
     */
    public static class SpanInfo {
        public final int row;
        public final int rowSpan;
        public final int column;
        public final int columnSpan;

        public SpanInfo(int row, int rowSpan, int column, int columnSpan) {
            this.row = row;
            this.rowSpan = rowSpan;
            this.column = column;
            this.columnSpan = columnSpan;
        }
    }

    public SpanSizeLookup	spanSizeLookup;
    /**
     * Keyed by item index, with one entry per item after computeSpanLayout, so its size is that
     * pass's itemCount; getRowOfPosition uses that size as its bound.
     */
    public SparseArray<SpanInfo> spanInfos;
    /**
     * Entry r is the index of the first item of row r. A row reached by a tall item from an
     * earlier row repeats that row's start, e.g. [0, 0, 3] when item 0 is two rows tall. It is
     * null before computeSpanLayout and after resetState, which c() reports.
     */
    public List<Integer> rowStarts;
    /**
     * Reused by every measureChildWithMargins call.
     */
    public final Rect	decorInsets = new Rect();
    /**
     * Holds spanCount + 1 x positions: column c runs from columnOffsets[c] to columnOffsets[c +
     * 1].
     */
    public int[] columnOffsets;

    public int rowHeight;
    public int rowCount;
    /**
     * Item index of child 0. Child lookups subtract it from a position to get a child index.
     */
    public int firstVisiblePosition;
    /**
     * First row laid out. Row 0's top is taken as layoutTop, so the anchor row's top sits
     * anchorRow * rowHeight below it.
     */
    public int anchorRow;

    /**
     * Last laid-out item and its row. layoutRow only widens this range; recycleRowAt and
     * updateVisibleRange narrow it.
     */
    public int	lastVisiblePosition;
    public int lastRowIndex;
    /**
     * Set by k(position) so that the next pass in e lays out from anchorRow instead of keeping the
     * current child offset. It is cleared there.
     */
    public boolean pendingScroll;

    /**
     * spanCount later divides widths, so 0 fails with ArithmeticException.
     */
    public SpannedGridLayoutManager(SpanSizeLookup spanSizeLookup, int spanCount, float aspectRatio) {
        this.spanSizeLookup = spanSizeLookup;
        this.spanCount = spanCount;
        this.aspectRatio = aspectRatio;
        a(true);
    }

    @Override
    public RecyclerView.LayoutParams d() {
        return new SpanLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * True only once computeSpanLayout has built rowStarts.
     */
    @Override
    public boolean c() {
        return rowStarts != null;
    }

    @Override
    public boolean C() {
        return true;
    }

    @Override
    public RecyclerView.LayoutParams a(Context c, AttributeSet attrs) {
        return new SpanLayoutParams(c, attrs);
    }

    /**
     * A MarginLayoutParams source goes through the margin-copying constructor so its margins
     * survive; anything else keeps only the base params.
     */
    @Override
    public RecyclerView.LayoutParams a(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new SpanLayoutParams((ViewGroup.MarginLayoutParams) lp);
        }
        return new SpanLayoutParams(lp);
    }

    @Override
    public boolean a(RecyclerView.LayoutParams lp) {
        return lp instanceof SpanLayoutParams;
    }

    @Override
    public void e(RecyclerView.Recycler recycler, RecyclerView.State state) {

        // layoutRow reads rowHeight and columnOffsets, so they come first. computeSpanLayout then
        // rebuilds spanInfos and rowStarts for the current itemCount.
        computeRowHeight();
        computeSpanLayout(recycler, state);

        int itemCount = state.a();
        int firstChildTop = 0;
        int layoutTop; // The location we start laying out child appendices from.
        // With no items the grid is still rebuilt, as one row start at 0, and the window is reset
        // to row 0.
        if (itemCount == 0) {
            a(recycler);
            anchorRow = 0;
            updateVisibleRange();
            return;
        }

        layoutTop = getPaddingTop();
        // After k(position), row 0 is placed at -(anchorRow * rowHeight) so that the anchor row's
        // top lands at 0; for example, anchorRow 4 with rowHeight 180 gives -720.
        if (pendingScroll) {
            layoutTop = -(anchorRow * rowHeight);
            pendingScroll = false;
        } else if (f() != 0) {
            firstChildTop = k(f(0));
            layoutTop = firstChildTop - (anchorRow * rowHeight);
            updateVisibleRange();
        }
        a(recycler);

        int currentRow = anchorRow;
        // Pixels left to cover. Each layoutRow subtracts the height it filled; a row group with a
        // removed item returns 0, so it does not count.
        int toFill = i() - firstChildTop;
        int lastPosition = itemCount - 1;
        // Fill down
        if (itemCount == 1) {
            layoutRow(currentRow, layoutTop, recycler, state);
        } else {
            while (toFill > 0 && lastVisiblePosition < lastPosition) {
                toFill -= layoutRow(currentRow, layoutTop, recycler, state);
                // getNextRowStart skips rows whose start repeats, since layoutRow has already
                // covered them.
                currentRow = getNextRowStart(currentRow);
            }
        }
        onLayoutFinished(recycler, state, layoutTop);
    }

    @Override
    public int f(RecyclerView.State state) {
        // Full content height is row starts times rowHeight plus vertical padding, e.g. 3 rows of
        // 180 with no padding gives 540.
        return getRowStartCount() * rowHeight + getPaddingTop() + getPaddingBottom();
    }

    @Override
    public void k(int position) {
        int itemCount = k();
        if (itemCount == 0) {
            return;
        }

        // A position past the end is clamped to the last item and a negative one is ignored. Only
        // anchorRow and the visible range change here; pendingScroll makes the next pass lay out
        // from that row.
        if (position >= itemCount) {
            position = itemCount - 1;
        }
        if (position < 0) {
            return;
        }
        // Scroll to the new position.
        anchorRow = getRowOfPosition(position);
        updateVisibleRange();
        pendingScroll = true;
        x();
        y();
    }

    @Override
    public int d(RecyclerView.State state) {
        return i();
    }

    @Override
    public int b(int dx, final RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (f() == 0 || dx == 0) {
            return 0;
        }
        int adjDx = dx;
        int topView = k(f(0));
        if (dx < 0) {
            // Content Up

            // Layout new views if needed
            if (anchorRow == 0) {
                // At row 0 the scroll is capped so the first child cannot move below paddingTop.
                // For example, topView -50 with no padding gives minScroll 50, so dx -80 becomes
                // -50.
                int minScroll = getPaddingTop() - topView;
                adjDx = Math.max(dx, -minScroll);
            }

            // Top view is still visible + we're moving it further in
            if (topView - adjDx >= 0 && (anchorRow - 1) >= 0) {
                // The row above uses the same row 0 origin as the rows already placed, topView -
                // anchorRow * rowHeight, so it sits flush above them.
                layoutRow(anchorRow - 1, topView - (anchorRow * rowHeight), recycler, state);
            }

            // See if we need to recycle rows off the bottom
            int bottomView = k(f(getRowStartPosition(lastRowIndex) - firstVisiblePosition));
            if (bottomView - adjDx > i()) {
                recycleRowAt(lastRowIndex, recycler, state);
            }

        } else {
            // Content Down
            int bottomView = f(f(f() - 1));

            // Layout new views if needed
            if (lastVisiblePosition == k() - 1) {
                // Once the last item is laid out, adjDx is capped at bottomView - i() +
                // paddingBottom, and never below 0.
                int maxScroll = bottomView - i() + getPaddingBottom();
                adjDx = Math.min(adjDx, Math.max(maxScroll, 0));
            }

            // Bottom view is still visible + we're moving it further in
            if (bottomView - adjDx < i() && (lastRowIndex + 1) < getRowStartCount()) {
                // The next row uses the origin derived from topView and anchorRow, which matches
                // the rows already placed.
                layoutRow(lastRowIndex + 1, topView - (anchorRow * rowHeight), recycler, state);
            }

            // See if we need to delete any off the top
            int topView2 = f(f(getLastPositionInRow(anchorRow, state) - firstVisiblePosition));
            if (topView2 - adjDx < 0) {
                recycleRowAt(anchorRow, recycler, state);
            }
        }

        // Adjust all views opposite direction
        h(-adjDx);

        // adjDx may be smaller in size than dx after the caps.
        return adjDx;
    }

    /**
     * Passes each child of a row group to a(index, recycler), going from the last position down so
     * that lower indices still to be visited stay valid if a child goes. If the group was at
     * either end of the window, that end moves past it: an anchor group of items 0..2 makes
     * firstVisiblePosition 3.
     */
    public final void recycleRowAt(int row, RecyclerView.Recycler recycler, RecyclerView.State state) {

        int startPosition = getRowStartPosition(row);
        int lastPosition = getLastPositionInRow(row, state);
        for (int i = lastPosition; i >= startPosition; i--) {
            a(i - firstVisiblePosition, recycler);
        }

        if (row == anchorRow) {
            firstVisiblePosition = lastPosition + 1;
            anchorRow = getRowOfPosition(firstVisiblePosition);
        }

        if (row == lastRowIndex) {
            lastVisiblePosition = startPosition - 1;
            lastRowIndex = getRowOfPosition(lastVisiblePosition);
        }
    }

    @Override
    public int e(RecyclerView.State state) {
        if (f() == 0) {
            return 0;
        }

        // The scroll offset is the rows above the anchor plus how far child 0 sits above
        // paddingTop. For example, anchorRow 2, rowHeight 180, child 0 at -30 and no padding gives
        // 390.
        int topItemY = k(f(0));
        int scrolled = getPaddingTop() - topItemY + (anchorRow * rowHeight);
        return scrolled;
    }

    @Override
    public View e(int position) {
        // Only positions from firstVisiblePosition to lastVisiblePosition map to a child.
        if (position < firstVisiblePosition ||
                position > lastVisiblePosition) {
            return null;
        }
        return f(position - firstVisiblePosition);
    }
    @Override
    public void a(RecyclerView view, RecyclerView.State state, int position) {

        // The position is clamped to the last item. The scroller's vector points straight down by
        // (target row - anchorRow) * rowHeight and is negative for a target above: row 7 with
        // anchor 4 and rowHeight 180 gives (0, 540).
        int actualPosition = position;
        if (actualPosition >= k()) {
            actualPosition = k() - 1;
        }
        RecyclerView.SmoothScroller s = new l_2(view.getContext()) {
            @Override
            public PointF a(int targetPosition) {
                int row = getRowOf(SpannedGridLayoutManager.this, targetPosition) - getAnchorRowOf(SpannedGridLayoutManager.this);
                final float outerOffset = row * getRowHeightOf(SpannedGridLayoutManager.this);
                return new PointF(0, outerOffset);
            }
        };
        // Trigger an initial scroll
        s.c(actualPosition);
        b(s);
    }

    /**
     * The width is divided by spanCount with integer division, then by aspectRatio, rounded down.
     * For example, 1080 with no padding, 3 columns and a ratio of 2 gives 360, then 180.
     * columnOffsets is rebuilt right after, so both values come from the same width.
     */
    public final void computeRowHeight() {
        final int effectiveWidth = o() - getPaddingLeft() - getPaddingRight();
        int colWidth = (int) Math.floor(effectiveWidth / spanCount);
        rowHeight = (int) Math.floor(colWidth * (1 / aspectRatio));

        computeColumnOffsets();

    }

    //主要是设置 columnOffsets
    public final void computeColumnOffsets() {
        columnOffsets = new int[spanCount + 1];
        int totalSpace = o() - getPaddingLeft() - getPaddingRight();
        // An error counter spreads the leftover pixels one at a time. For example, 1000 px over 3
        // columns gives itemSize 333, remainder 1 and offsets 0, 333, 666, 1000, with the extra
        // pixel going to the last column.
        int itemSize = totalSpace / spanCount;
        int remainder = totalSpace % spanCount;
        int consumedPixels = getPaddingLeft();
        int additionalSize;
        int error = 0;
        columnOffsets[0] = consumedPixels;
        for (int i = 1; i <= spanCount; i++) {
            error += remainder;
            if (error > 0 && (spanCount - error) < remainder) {
                additionalSize = itemSize + 1;
                error -= spanCount;
            } else {
                additionalSize = itemSize;
            }
            consumedPixels += additionalSize;
            columnOffsets[i] = consumedPixels;
        }
    }

    public final void onLayoutFinished(RecyclerView.Recycler recycler, RecyclerView.State state, int layoutTop) {
    }

    //所有的 spanInfo 信息和每行的起始位置都是在这里初始化的
    public final void computeSpanLayout(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int currentCol = 0;
        int currentRow = 0;
        // columnRows[c] is the first row at which column c is free again, one below the lowest
        // item placed in it so far.
        int[] columnRows = new int[spanCount];

        int itemCount = state.a();
        spanInfos = new SparseArray<>(itemCount);
        rowStarts = new ArrayList<>();
        // Row 0 always starts at item 0, even with no items.
        addRowStart(0, 0);

        for (int index = 0; index < itemCount; index++) {

            SpanSize spanSize;
            int adapterPosition = recycler.a(index);
            //有适配器位置时从 spanSizeLookup 里面取数据，否则从已布局的子 View 里取
            if (RecyclerView.NO_POSITION != adapterPosition) {
                spanSize = spanSizeLookup.getSpanSize(adapterPosition);
            } else {
                spanSize = findSpanSizeOfPosition(index);
            }
            // 如果 列跨度 超过了 最大列跨度，则赋为最大列跨度
            if (spanSize.columnSpan > spanCount) {
                spanSize.columnSpan = spanCount;
            }

            // 当前列 + 列跨度 > 列数说明就需要换行了
            if (currentCol + spanSize.columnSpan > spanCount) {
                currentRow++;
                currentCol = 0;
                addRowStart(currentRow, index);
            }

            // Moves right past columns whose columnRows value is beyond currentRow, wrapping to a
            // new row when the item would not fit. The test reads columnRows only at currentCol.
            while (true) {
                boolean columnFilled = columnRows[currentCol] > currentRow;
                if (columnFilled) {
                    currentCol++;
                    if ((currentCol + spanSize.columnSpan) > spanCount) {
                        currentRow++;
                        currentCol = 0;
                        addRowStart(currentRow, index);
                    }
                } else {
                    // Trace with 3 columns and items sized 2x2, 1x1, 1x1, 1x1: the first goes to
                    // row 0 col 0 and the second to row 0 col 2. The third finds cols 0 and 1
                    // taken in row 1 and lands at row 1 col 2, and the fourth wraps to row 2,
                    // leaving rowStarts [0, 0, 3] and rowCount 3.
                    spanInfos.put(index, new SpanInfo(currentRow, spanSize.rowSpan, currentCol, spanSize.columnSpan));
                    for (int i = 0; i < spanSize.columnSpan; i++) {
                        columnRows[currentCol + i] = (currentRow + spanSize.rowSpan);
                    }
                    int targetRow = currentRow;
                    // Rows that the item reaches below its first row get that first row's start,
                    // which is how getNextRowStart later groups them.
                    if (spanSize.rowSpan > 1) {
                        int rowStart = getRowStartPosition(targetRow);
                        for (int i = 1; i < spanSize.rowSpan; i++) {
                            addRowStart(targetRow + i, rowStart);
                        }
                    }
                    currentCol += spanSize.columnSpan;
                    break;
                }
            }
        }

        // rowCount is the largest columnRows value, one past the lowest row any item covers.
        rowCount = columnRows[0];
        for (int i = 1; i < columnRows.length; i++) {
            if (columnRows[i] > rowCount) {
                rowCount = columnRows[i];
            }
        }

    }

    /**
     * Lays out all items of the given row and returns the height it filled,
     * or 0 if one of its items was removed.
     */
    public final int layoutRow(int row, int layoutTop, RecyclerView.Recycler recycler, RecyclerView.State state) {

        int startPosition = getRowStartPosition(row);
        int lastPosition = getLastPositionInRow(row, state);
        // childIndex starts at 0 for a row above anchorRow and at f() otherwise, in line with the
        // position-minus-firstVisiblePosition indexing used elsewhere.
        int childIndex = row < anchorRow ? 0 : f();

        boolean removed = false;
        for (int i = startPosition; i <= lastPosition; i++, childIndex++) {
            View view = recycler.d(i);
            SpanLayoutParams layoutParams = ((SpanLayoutParams) view.getLayoutParams());
            removed |= layoutParams.c();
            SpanInfo spanInfo = spanInfos.get(i);
            b(view, childIndex);
            // The child is sized exactly to its columns and to rowSpan * rowHeight. For example,
            // column 1 spanning 2 with offsets 0, 333, 666, 1000 gets 667.
            measureChildWithMargins(view,
                    RecyclerView.LayoutManager.a(
                            columnOffsets[spanInfo.column + spanInfo.columnSpan] - columnOffsets[spanInfo.column],
                            View.MeasureSpec.EXACTLY, 0, layoutParams.width, false),
                    RecyclerView.LayoutManager.a(
                            spanInfo.rowSpan * rowHeight,
                            View.MeasureSpec.EXACTLY, 0, layoutParams.height, true));

            final int columnLeft = columnOffsets[spanInfo.column];
            final int left = layoutParams.leftMargin + columnLeft;
            // Rows are stacked from layoutTop, which is row 0's top and not the group's.
            final int rowTop = layoutTop + (spanInfo.row * rowHeight);
            final int top = layoutParams.topMargin + rowTop;
            a(view, left, top, left + i(view), top + h(view));

            // Spans are stored on the params so that findSpanSizeOfPosition can recover them for
            // an index without an adapter position.
            layoutParams.columnSpan = spanInfo.columnSpan;
            layoutParams.rowSpan = spanInfo.rowSpan;
        }
        if (startPosition < firstVisiblePosition) {
            firstVisiblePosition = startPosition;
            anchorRow = getRowOfPosition(firstVisiblePosition);
        }
        if (lastPosition > lastVisiblePosition) {
            lastVisiblePosition = lastPosition;
            lastRowIndex = getRowOfPosition(lastVisiblePosition);
        }
        if (removed) {
            return 0;
        }
        SpanInfo lastInfo = spanInfos.get(lastPosition);
        SpanInfo firstInfo = spanInfos.get(startPosition);
        // The height runs from the group's first row to the bottom of its last item. For example,
        // a first item in row 0 and a last item in row 1 with rowSpan 1 gives 2 rows.
        final int lastRowIncrement = lastInfo.row + lastInfo.rowSpan - firstInfo.row;
        return lastRowIncrement * rowHeight;
    }

    /**
     * Appends only when the row has no entry yet, so the first start given for a row is kept.
     * Because it appends rather than sets, rows must arrive one at a time in order, as
     * computeSpanLayout supplies them.
     */
    public final void addRowStart(int row, int rowStart) {
        if (getRowStartCount() < row + 1) {
            rowStarts.add(rowStart);
        }
    }

    public final int getLastPositionInRow(int row, RecyclerView.State state) {
        int nextRowStart = getNextRowStart(row);
        // The last item of the group is one before the next distinct row start, or itemCount - 1
        // at the end. For example, rowStarts [0, 0, 3] with 5 items gives 2 for row 0 and 4 for
        // row 2.
        int lastPosition = nextRowStart == getRowStartCount() ? state.a() : getRowStartPosition(nextRowStart);
        return lastPosition - 1;
    }

    public final int getRowStartPosition(int row) {
        return rowStarts.get(row);
    }

    public final int getRowStartCount() {
        return rowStarts.size();
    }

    //找到下一个起始位置与当前行不同的行
    public final int getNextRowStart(int row) {
        // With rowStarts [0, 0, 3], row 0 gives 2, and the last row gives getRowStartCount().
        int currentStart = getRowStartPosition(row);
        do {
            row++;
        } while (row < getRowStartCount() && getRowStartPosition(row) == currentStart);
        return row;
    }

    public final int getRowOfPosition(int position) {
        // Positions at or beyond spanInfos.size() map to row 0.
        return position < spanInfos.size()
                ? spanInfos.get(position).row
                : 0;
    }

    /**
     * Runs on adapter change so the next pass rebuilds the grid. Nulling rowStarts also makes c()
     * false.
     */
    public final void resetState() {
        spanInfos = null;
        rowStarts = null;
        firstVisiblePosition=0;
        anchorRow=0;
        lastVisiblePosition=0;
        lastRowIndex=0;
        rowHeight = 0;
        pendingScroll = false;
    }

    public final int findFirstLayoutPosition() {
        // Yields a row: the deepest anchor that still leaves enough rows below it to fill i() plus
        // one row. For example, i() 800 and rowHeight 180 give endRow 6; with rowCount 10 the
        // result is the row of rowStarts[4], and below 6 rows it is 0.
        int endRow = (int) Math.ceil(i() / (float) rowHeight) + 1;
        if (rowCount < endRow) {
            return 0;
        }

        return getRowOfPosition(getRowStartPosition(rowCount - endRow));
    }

    @Override
    public void a(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        x();
        resetState();
    }

    public final void updateVisibleRange() {
        int firstVisibleCandidate = findFirstLayoutPosition();
        // Caps anchorRow so that no anchor sits where fewer rows remain than fill i(). It then
        // collapses the last-visible range onto the anchor row's first item for layoutRow to widen
        // again.
        if (anchorRow > firstVisibleCandidate) {
            anchorRow = firstVisibleCandidate;
        }
        if (anchorRow != RecyclerView.NO_POSITION) {
            firstVisiblePosition = getRowStartPosition(anchorRow);
        }
        lastRowIndex = anchorRow;
        lastVisiblePosition = firstVisiblePosition;
    }

    public final SpanSize findSpanSizeOfPosition(int position) {
        // A linear scan comparing m(view) with position; it returns the spans layoutRow stored in
        // that child's params.
        for (int i = 0; i < f(); i++) {
            View view = f(i);
            int viewPosition = m(view);
            if (position == viewPosition) {
                SpanLayoutParams layoutParams = ((SpanLayoutParams) view.getLayoutParams());
                return new SpanSize(layoutParams.columnSpan, layoutParams.rowSpan);
            }
        }
        return SpanSize.DEFAULT;
    }

    /**
     * These static accessors are read by the smooth scroller's anonymous subclass.
     */
    public static int getRowHeightOf(SpannedGridLayoutManager spannedGridLayoutManager) {
        return spannedGridLayoutManager.rowHeight;
    }

    public static int getAnchorRowOf(SpannedGridLayoutManager spannedGridLayoutManager) {
        return spannedGridLayoutManager.anchorRow;
    }

    public static int getRowOf(SpannedGridLayoutManager spannedGridLayoutManager, int targetPosition) {
        return spannedGridLayoutManager.getRowOfPosition(targetPosition);

    }

    /**
     * columnSpan and rowSpan are written by layoutRow and read back by findSpanSizeOfPosition.
     */
    public static class SpanLayoutParams extends RecyclerView.LayoutParams {
        public int columnSpan;
        public int rowSpan;


        public SpanLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public SpanLayoutParams(int width, int height) {
            super(width, height);
        }

        public SpanLayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public SpanLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }


    public final void measureChildWithMargins(View child, int widthSpec, int heightSpec) {
        // Margins plus decorInsets, filled by a(child, decorInsets), are subtracted from each
        // spec, so the exact sizes from layoutRow include them.
        a(child, decorInsets);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

        widthSpec = resolveMeasureSpec(
                widthSpec, lp.leftMargin + decorInsets.left, lp.rightMargin + decorInsets.right
        );
        heightSpec = resolveMeasureSpec(
                heightSpec, lp.topMargin + decorInsets.top, lp.bottomMargin + decorInsets.bottom
        );

        child.measure(widthSpec, heightSpec);

    }

    public final int resolveMeasureSpec(int measureSpec, int padding, int padding2) {

        // Only AT_MOST and EXACTLY sizes shrink; an UNSPECIFIED spec or zero insets pass through
        // unchanged. For example, EXACTLY 333 with insets 8 and 8 becomes EXACTLY 317.
        if (padding == 0 && padding2 == 0) {
            return measureSpec;
        } else {
            final int mode = View.MeasureSpec.getMode(measureSpec);
            final int size = View.MeasureSpec.getSize(measureSpec);
            if (mode == View.MeasureSpec.AT_MOST
                    || mode == View.MeasureSpec.EXACTLY) {
                return View.MeasureSpec.makeMeasureSpec(size - padding - padding2, mode);
            } else {
                return measureSpec;
            }
        }
    }


    @Keep
    public SpannedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, R.styleable.SpannedGridLayoutManager, defStyleAttr, defStyleRes);
        // spanCount comes from index 2 with a default of 1. The string at index 1 is required,
        // since parseAspectRatio throws on null.
        spanCount = a.getInt(2, 1);

        parseAspectRatio(a.getString(1));

        a.getInt(0, 1);
        a.recycle();

        a(true);
    }


    /**
     * Parses an aspect ratio in the format "width:height", for example, "4:3".
     */
    public final void parseAspectRatio(String aspectRatio) {
        boolean failed = false;
        if (aspectRatio != null) {
            // The string is split at the first colon, and a missing or trailing colon fails.
            // "16:9" gives about 1.78, while "1:2:3" fails because "2:3" is not a float.
            int indexOfColon = aspectRatio.indexOf(':');
            if (indexOfColon >= 0 && indexOfColon < aspectRatio.length() - 1) {
                String widthString = aspectRatio.substring(0, indexOfColon);
                String heightString = aspectRatio.substring(indexOfColon + 1);
                try {
                    if (widthString.length() > 0 && heightString.length() > 0) {
                        float width = Float.parseFloat(widthString);
                        float height = Float.parseFloat(heightString);
                        if (width > 0 && height > 0) {
                            this.aspectRatio = Math.abs(width / height);
                            return;
                        } else {
                            failed = true;
                        }
                    } else {
                        failed = true;
                    }
                } catch (NumberFormatException e) {
                    failed = true;
                }
            } else {
                failed = true;
            }
        } else {
            failed = true;
        }
        // Every failure, including a NumberFormatException, ends in IllegalArgumentException.
        if (failed) {
            throw new IllegalArgumentException(
                    "Could not parse aspect ratio: '" + aspectRatio + "'");
        }
    }

}
