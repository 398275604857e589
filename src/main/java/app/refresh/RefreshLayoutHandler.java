/*
 * Adapts a LoadingHeaderBase to the SmartRefreshLayout header and footer interfaces, so one
 * instance can serve as either. Pull progress, animation start, finish and pull/release state
 * changes are forwarded to the handler, always with the stored PullRefreshLayout rather than the
 * RefreshLayout the library passes in. The displayed view is the handler's own view. Horizontal
 * drag, colors, initialization, release and no-more-data callbacks are ignored.
 */
package app.refresh;

import android.view.View;

import app.refresh.header.LoadingHeaderBase;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class RefreshLayoutHandler implements RefreshHeader, RefreshFooter {
    public LoadingHeaderBase handler;
    public PullRefreshLayout layout;

    public RefreshLayoutHandler(PullRefreshLayout layout, LoadingHeaderBase handler) {
        this.handler = handler;
        this.layout = layout;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int bottomHeight) {
        // do nothing
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        handler.onPulling(layout, percent, offset);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int headerHeight, int footerHeight) {
        // do nothing
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // do nothing
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public View getView() {
        return handler.getView();
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {
        handler.onStart(this.layout);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The handler's value goes back to the library, which reads it as the delay before the
        // spinner closes; the handlers shown all return 0.
        return handler.onFinish(this.layout);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        return false;
    }

    @Override
    public void onReleased(RefreshLayout layout, int headerHeight, int extendHeight) {
        // do nothing
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        // Only these two states reach the handler: false while the pull is short of the refresh
        // point, and true once releasing would refresh. All other states are dropped.
        if (newState == RefreshState.PullDownToRefresh) {
            handler.onStateChanged(this.layout, false);
        } else if (newState == RefreshState.ReleaseToRefresh) {
            handler.onStateChanged(this.layout, true);
        }
    }
}
