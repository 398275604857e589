package app.refresh;

import android.view.View;

import app.refresh.header.LoadingHeaderBase;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;

import d.q.a.a.a.f_2;
import d.q.a.a.a.g_2;
import d.q.a.a.a.i_2;
import d.q.a.a.a.j_2;
import d.q.a.a.b.b_2;
import d.q.a.a.b.c_2;

/**
 * Forwards pull, start, finish and state events from the pull-refresh layout to one
 * LoadingHeaderBase. The other callbacks do nothing.
 */
public class RefreshLayoutHandler implements g_2, f_2 {
    public LoadingHeaderBase handler;
    public PullRefreshLayout layout;

    public RefreshLayoutHandler(PullRefreshLayout layout, LoadingHeaderBase handler) {
        this.handler = handler;
        this.layout = layout;
    }

    @Override
    public void a(float percent, int offset, int bottomHeight) {
        // do nothing
    }

    @Override
    public void a(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        // The view handed on is the outer PullRefreshLayout, not the header view.
        handler.onPulling(layout, percent, offset);
    }

    @Override
    public void a(i_2 kernel, int headerHeight, int footerHeight) {
        // do nothing
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // do nothing
    }

    @Override
    public c_2 getSpinnerStyle() {
        return c_2.d;
    }

    @Override
    public View getView() {
        return handler.getView();
    }

    @Override
    public void a(j_2 layout, int headerHeight, int extendHeight) {
        // The parameter named layout hides the field, so this.layout is needed to pass the
        // PullRefreshLayout.
        handler.onStart(this.layout);
    }

    @Override
    public int a(j_2 layout, boolean success) {
        // The handler's value is returned unchanged, and every handler shown returns 0.
        return handler.onFinish(this.layout);
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean a(boolean noMoreData) {
        return false;
    }

    @Override
    public void b(j_2 layout, int headerHeight, int extendHeight) {
        // do nothing
    }

    @Override
    public void a(j_2 layout, b_2 oldState, b_2 newState) {
        // Only these two states reach the handler. It gets false while pulling down and true once
        // releasing would refresh. Every other state is ignored.
        if (newState == b_2.PullDownToRefresh) {
            handler.onStateChanged(this.layout, false);
        } else if (newState == b_2.ReleaseToRefresh) {
            handler.onStateChanged(this.layout, true);
        }
    }
}
