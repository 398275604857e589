/*
 * Turns a downward drag on a list into a refresh request and scrolling a RecyclerView to its end
 * into a load-more request. onInterceptTouchEvent takes over a drag only when every child is at
 * its top, and onTouchEvent then measures the pull, moves the content, and on release decides
 * between refresh, opening a two-level header's second floor, or snapping back. The refreshing and
 * loadingMore flags block repeat requests until stopRefresh or stopLoadMore clears them. State
 * changes all pass through setState, which notifies the header and the multi-purpose listener only
 * on a real transition.
 */
package cn.lannenia.common.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;

/**
 * Holds a list: pulled down from its top by more than a trigger distance it asks its listener to
 * refresh; scrolled to its end while load-more is on it asks for the next page. Each request is
 * asked once until the caller stops (or finishes) it.
 */
public class PullRefreshLayout extends FrameLayout implements RefreshLayout, RefreshKernel {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean pullRefreshEnable = true;
    private boolean loadMoreEnable;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean dragging;
    // With a header (SmartRefresh's API) the content follows the finger and the header and the
    // multi-purpose listener see the pull and each state; past the header's floor a two-level
    // header opens its second floor.
    private RefreshHeader header;
    private int headerHeight;
    private OnMultiPurposeListener multiPurposeListener;
    private RefreshState state = RefreshState.None;

    /**
     * Only scrolls that move down and reach the end (canScrollVertically(1) false) count.
     */
    private final RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp in pixels: 192 px at density 3.
        triggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setTwoLevelHeaderView(View headerView, int height) {
        if (header != null) {
            removeView(header.getView());
        }
        // Index 0 puts the header behind the content, which slides down to reveal it.
        addView(headerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A view that is not a RefreshHeader is still added but gets no state or movement
        // callbacks.
        header = headerView instanceof RefreshHeader ? (RefreshHeader) headerView : null;
        headerHeight = height;
        if (header != null) {
            header.onInitialized(this, height, getHeight());
        }
    }

    public void setMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /**
     * Back to rest: no refresh or load-more running.
     */
    public void initState() {
        // Clears the flags only; the state field and the content's translation stay as they are.
        refreshing = false;
        loadingMore = false;
        dragging = false;
    }

    public void init() {
        initState();
    }

    public void autoRefresh() {
        startRefresh();
    }

    public void stopRefresh() {
        refreshing = false;
        // The content is moved back only when the layout had left its resting state.
        if (state != RefreshState.None) {
            moveSpinner(0, false);
            setState(RefreshState.None);
        }
    }

    public void finishRefresh() {
        stopRefresh();
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    public void finishLoadMore() {
        stopLoadMore();
    }

    private void startRefresh() {
        // Needs at least one listener to notify; a second call while refreshing is ignored.
        if (refreshing || (refreshListener == null && multiPurposeListener == null)) {
            return;
        }
        refreshing = true;
        setState(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onRefresh(this);
        }
    }

    private int refreshHeight() {
        // Falls back to the 64 dp trigger when no positive header height was given.
        return headerHeight > 0 ? headerHeight : triggerDistance;
    }

    private void setState(RefreshState newState) {
        // onTouchEvent sets a state on every move event, so this check keeps repeated values from
        // reaching the header and listener.
        if (state == newState) {
            return;
        }
        RefreshState oldState = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onStateChanged(this, oldState, newState);
        }
    }

    @Override
    public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
        // Every child but the header view is translated; a pull of 96 px with a 192 px refresh
        // height gives a percent of 0.5.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null || child != header.getView()) {
                child.setTranslationY(spinner);
            }
        }
        float percent = spinner / (float) refreshHeight();
        if (header != null) {
            header.onMoving(isDragging, percent, spinner, refreshHeight(), getHeight());
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderMoving(header, isDragging, percent, spinner, refreshHeight(), getHeight());
        }
        return this;
    }

    @Override
    public RefreshKernel finishTwoLevel() {
        moveSpinner(0, false);
        setState(RefreshState.None);
        return this;
    }

    private void startLoadMore() {
        // Load-more never starts during a refresh or while a previous load is still unfinished.
        if (!loadMoreEnable || loadingMore || refreshing || loadMoreListener == null) {
            return;
        }
        loadingMore = true;
        loadMoreListener.onLoadMore();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only RecyclerView children get the end-of-list listener.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(endListener);
        }
    }

    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            // Any child that can still scroll up keeps the pull from starting.
            if (getChildAt(i).canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // During a refresh drags are left to the children.
        if (!pullRefreshEnable || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The pull must go down by more than the touch slop with the content at its top;
                // once true, returning it hands the rest of the gesture to onTouchEvent.
                if (event.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // Moving back above the start point counts as no pull rather than a negative one.
        int pulled = (int) Math.max(0, event.getY() - downY);
        boolean followed = header != null || multiPurposeListener != null;
        if (action == MotionEvent.ACTION_MOVE && followed) {
            moveSpinner(pulled, true);
            boolean pastFloor = header instanceof TwoLevelHeader
                    && pulled >= refreshHeight() * ((TwoLevelHeader) header).getFloorRate();
            // With a 192 px refresh height and a floor rate of 2, a 100 px pull gives
            // PullDownToRefresh, 250 px ReleaseToRefresh and 400 px ReleaseToTwoLevel.
            setState(pulled < refreshHeight() ? RefreshState.PullDownToRefresh
                    : pastFloor ? RefreshState.ReleaseToTwoLevel : RefreshState.ReleaseToRefresh);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
            // ReleaseToTwoLevel is only set when the header is a TwoLevelHeader, so the cast
            // holds; if the header declines to open, the release falls through to the refresh
            // check.
            if (action == MotionEvent.ACTION_UP && state == RefreshState.ReleaseToTwoLevel
                    && ((TwoLevelHeader) header).opensTwoLevel(this)) {
                setState(RefreshState.TwoLevelReleased);
                // The second floor opens by moving the content down the whole layout height.
                moveSpinner(getHeight(), false);
                setState(RefreshState.TwoLevel);
            } else if (action == MotionEvent.ACTION_UP && pulled > refreshHeight()) {
                startRefresh();
                if (followed) {
                    // The content stays at the refresh height while a refresh runs, and returns to
                    // 0 if startRefresh found no listener.
                    moveSpinner(refreshing ? refreshHeight() : 0, false);
                }
            } else if (followed) {
                moveSpinner(0, false);
                setState(RefreshState.None);
            }
        }
        return true;
    }
}
