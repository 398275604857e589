/*
 * Base for dialog fragments that show a paged list in a RecyclerView inside a PullRefreshLayout.
 * onViewCreated finds the refresh layout, list and loading view, builds the adapter through
 * createAdapter, and registers this class as the refresh, load-more and item listener. Requests
 * start in refresh, onRefresh, onLoadMore or an empty-view tap, and each one calls the subclass's
 * loadData. The subclass reports back through setData/onDataLoaded or onLoadFailed, which clear
 * the loading flag, update page and hasMore, stop the refresh animations and toggle the empty
 * view. If no report follows a loadData call, the loading guard keeps rejecting refreshes until
 * the view is destroyed.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.api.StatusView;
import app.util2.AppUtils;

import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 列表弹窗基类，大部分列表，只需要继承这个类就可以了
 */
public abstract class BaseListFragment<T, K extends BaseViewHolder> extends LifecycleFragment
        implements PullRefreshLayout.OnRefreshListener,
        PullRefreshLayout.OnLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemLongClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener,
        BaseQuickAdapter.UpFetchListener {

    public RecyclerView recyclerView;

    /**
     * Both names refer to the same adapter instance, assigned together in onViewCreated.
     */
    public BaseQuickAdapter<T, K> adapter, mAdapter;

    /**
     * 刷新控件
     */
    public PullRefreshLayout refreshLayout;

    //默认初始页面是1；
    public int page = 1;
    /**
     * Set before each guarded loadData call and cleared by onDataLoaded, onLoadFailed and
     * onDestroyView; while it is true, refresh, onRefresh and onLoadMore return without making a
     * request.
     */
    public boolean loading;

    //默认有更多数据
    public boolean hasMore = true;
    /**
     * Read through isRefreshEnabled when the view is created; setRefreshEnable also pushes later
     * changes to the refresh layout.
     */
    public boolean refreshEnabled = true;

    public StatusView emptyView;
    /**
     * Both are set to the same object in onAttach, and dismiss reads them.
     */
    public Context context, mContext;

    public BaseListFragment() {
        new Runnable() {
            @Override
            public void run() {
                List<T> data = getDataList();
                if (recyclerView != null && data != null) {
                    int length = data.size() - 1;
                    if (length >= 0) {
                        if (smoothScroll) {
                            recyclerView.smoothScrollToPosition(length);
                        } else {
                            recyclerView.scrollToPosition(length);
                        }
                    }
                }
            }
        };
    }

    /**
     * The layout is searched for the ids pull_refresh, rv_list and load_view; onViewCreated skips
     * the setup for any view it cannot find.
     */
    public int getLayoutRes() {
        return R.layout.layout_base_list;
    }

    /**
     * Combined with hasMore in onDataLoaded; returning false keeps load-more off on the refresh
     * layout whatever the server reports.
     */
    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * 创建adapter
     *
     */
    public abstract BaseQuickAdapter<T, K> createAdapter();

    /**
     * A null return, the default, adds no scroll listener in onViewCreated.
     */
    public RecyclerView.OnScrollListener createScrollListener() {
        return null;
    }

    /**
     * 创建缺省页
     *
     */
    public StatusView createEmptyView() {
        // When this is non-null, onViewCreated shows it at once, sets it as the adapter's empty
        // view and makes a tap on it reload page 1.
        return null;
    }

    /**
     * 创建分割线
     *
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    /**
     * 创建布局管理器
     *
     * @return LayoutManager
     */
    public RecyclerView.LayoutManager createLayoutManager() {
        // Used only when an adapter exists; it is set on the RecyclerView before
        // bindToRecyclerView attaches the adapter.
        return new LinearLayoutManager(getContext());
    }

    /**
     * 加载loading_view
     */
    public LoadingView loadingView;

    /**
     * 显示缺省页
     */
    public void showEmpty() {
        StatusView v = emptyView;
        if (v != null) {
            v.show();
        }
    }

    public void hideEmpty() {
        if (emptyView != null) {
            emptyView.hide();
        }
    }

    /**
     * Called at the start of both onDataLoaded and onLoadFailed, so every finished request hides
     * the spinner and the empty view before deciding whether to show the empty view again.
     */
    public void resetLoadState() {
        hideEmpty();
        hideLoading();
    }

    /**
     * Returns null until an adapter exists; onDataLoaded clears the list returned here in place
     * when a refresh brings null data.
     */
    public List<T> getDataList() {
        return adapter != null ? adapter.getData() : null;
    }

    public void showLoadingRefresh() {
        hideEmpty();
        if (loadingView != null) {
            loadingView.startLoading();
        }
    }

    /**
     * 隐藏loading
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.stopLoading();
        }
    }

    /**
     * Reloads page 1 from code and is ignored while a request is running; unlike onRefresh, it
     * passes isPullRefresh as false.
     */
    public void refresh() {
        if (loading) {
            return;
        }
        loading = true;
        page = 1;
        loadData(false, page, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //## 列表点击事件由子类实现
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //## 列表子项点击事件由子类实现
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Callers pass positions that count data rows only, so the adapter's header count is added;
     * with two headers, data position 0 becomes adapter index 2.
     */
    public void notifyItemUpdated(int position, Object payload) {
        if (adapter != null) {
            int index = position + adapter.getHeaderLayoutCount();
            adapter.notifyItemChanged(index, payload);
        }
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        //## 列表长按事件由子类实现
        return false;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        //## 列表子项长按事件由子类实现
        return false;
    }

    @Override
    public void onUpFetch() {
        //## 向上加载更多由子类实现
    }

    /**
     * 通知加载失败
     */
    public void onLoadFailed() {
        // resetLoadState hides the empty view on every failure; below, it is shown only for an
        // empty page-1 result.
        resetLoadState();
        loading = false;
        if (adapter == null) {
            return;
        }

        // page holds the next page to request and is advanced only on success, so on a load-more
        // failure it already matches the request that failed.
        if (page > 1) {
            // Example: after page 2 loaded, page is 3; a failed load-more leaves it at 3 for the retry.
            adapter.loadMoreFail();
        } else {
            //如果是第一页，显示EmptyView
            if (page == 1 && adapter.getData().isEmpty()) {
                showEmpty();
            }
        }

        if (page >= 1) {
            if (refreshLayout != null) {
                // Both animations are stopped, so whichever one was running for the failed request
                // ends.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
    }

    public void setLoadMoreEnable(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setLoadMoreEnable(enable);
        }
    }

    /**
     * The flag is stored so that a view created later picks it up in onViewCreated.
     */
    public void setRefreshEnable(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
        if (refreshLayout != null) {
            refreshLayout.setPullRefreshEnable(refreshEnabled);
        }
    }

    @Override
    public void onLoadMore() {
        // Once hasMore is false, further load-more gestures are dropped until a later onDataLoaded
        // reports hasMore true.
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        // page already holds the next page number set by the previous successful load, so it is
        // passed unchanged.
        loadData(true, page, false);
    }

    @Override
    public void onRefresh() {
        if (loading) {
            return;
        }
        loading = true;
        // Resets to page 1 before the request; isPullRefresh is true only on this path.
        page = 1;
        loadData(false, page, true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = this.mContext = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = this.mContext = context;
    }

    public abstract void loadData(boolean isLoadMore, int page, boolean isPullRefresh);

    @Override
    public void dismiss() {
        Context c = context;
        // Skips dismissal when AppUtils.isContextAlive reports false for the attached context.
        if (!AppUtils.isContextAlive(c)) {
            return;
        }
        super.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a request which never reported back does not make the loading guard
        // reject refreshes on a later view.
        loading = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.pull_refresh);
        recyclerView = view.findViewById(R.id.rv_list);
        loadingView = view.findViewById(R.id.load_view);

        if (refreshLayout != null) {
            // 刷新业务监听
            refreshLayout.setOnRefreshListener(this);
            // 加载更多监听
            refreshLayout.setOnLoadMoreListener(this);
            refreshLayout.init();
            // Load-more stays off until onDataLoaded sees hasMore true, so an empty list cannot
            // trigger onLoadMore before the first page arrives.
            refreshLayout.setLoadMoreEnable(false);
            refreshLayout.setPullRefreshEnable(isRefreshEnabled());
        }
        // 创建列表
        if (recyclerView != null) {
            // 开启嵌套滑动
            recyclerView.setNestedScrollingEnabled(true);

            // 列表滑动监听
            RecyclerView.OnScrollListener scrollListener = createScrollListener();
            if (scrollListener != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }

            // 列表修饰线
            RecyclerView.ItemDecoration decoration = createItemDecoration();
            if (decoration != null) {
                recyclerView.addItemDecoration(decoration);
            }

            // 列表适配器
            if (adapter == null) {
                // Created only once; when the view is recreated, the existing adapter and its data
                // are bound to the new RecyclerView.
                adapter = mAdapter = createAdapter();
            }

            if (adapter != null) {
                // Adapter-level load-more is off, and paging runs through the refresh layout's
                // onLoadMore callback instead.
                adapter.setEnableLoadMore(false);
                // Keeps the header and footer visible while the empty view is shown.
                adapter.setHeaderFooterEmpty(true, true);

                //绑定adapter
                RecyclerView.LayoutManager manager = createLayoutManager();
                recyclerView.setLayoutManager(manager);
                adapter.bindToRecyclerView(recyclerView);
                //## 关闭条目动画
                recyclerView.setItemAnimator(null);

                // 列表点击回调
                adapter.setOnItemClickListener(this);
                adapter.setOnItemChildClickListener(this);
                adapter.setOnItemLongClickListener(this);
                adapter.setOnItemChildLongClickListener(this);

                //向上加载
                adapter.setUpFetchListener(this);
                // Up-fetch stays off here, so onUpFetch is not triggered unless a subclass enables
                // it.
                adapter.setUpFetchEnable(false);

                // 缺省图
                emptyView = createEmptyView();
                if (emptyView != null) {
                    // The empty view appears before any data arrives; onDataLoaded hides it and
                    // shows it again only if the list stays empty.
                    showEmpty();
                    emptyView.setOnClickListener(new StatusView.ClickListener() {
                        @Override
                        public void onClick() {
                            // With a refresh layout, the tap goes through autoRefresh; without
                            // one, the loading view starts and page 1 is requested directly,
                            // leaving the loading flag and page field unchanged.
                            if (refreshLayout != null) {
                                refreshLayout.autoRefresh();
                            } else {
                                showLoadingRefresh();
                                loadData(false, 1, false);
                            }
                        }
                    });
                    adapter.setEmptyView(emptyView.getView());
                }
            }
        }
    }

    //===================== 基础操作函数 ===========================

    public T getItem(int position) {
        if (adapter != null) {
            return adapter.getItem(position);
        }
        return null;
    }

    public void setData(final List<T> data, boolean isLoadMore, boolean hasMore) {
        onDataLoaded(data, isLoadMore, false, hasMore);
    }

    /**
     * Applies a finished request to the list. A refresh replaces the data, and a load-more appends
     * it or, with addToTop, inserts it at index 0. Null data empties the list on a refresh and is
     * ignored on a load-more. If there is no adapter, only the loading state is cleared.
     */
    public void onDataLoaded(final List<T> data, boolean isLoadMore, boolean addToTop, boolean hasMore) {
        resetLoadState();
        loading = false;
        if (adapter == null) {
            return;
        }
        //更新数据
        if (data != null) {
            if (isLoadMore) {
                if (addToTop) {
                    adapter.addData(0, data);
                } else {
                    adapter.addData(data);
                }
            } else {
                adapter.replaceData(data);
            }
        } else {
            //服务器返回data为空，清空列表
            if (!isLoadMore) {
                getDataList().clear();
                adapter.notifyDataSetChanged();
            }
        }

        // Example: a refresh returning hasMore true resets page to 1 and then advances it to 2,
        // and a later load-more with hasMore true makes it 3; once hasMore is false, page stays
        // where it is and onLoadMore stops requesting.
        this.hasMore = hasMore;
        if (hasMore) {
            if (!isLoadMore) {
                page = 1;
            }
            page++;
        }

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Load-more on the refresh layout is enabled only while the server reports more data
            // and the subclass allows paging.
            refreshLayout.setLoadMoreEnable(hasMore && isLoadMoreEnabled());
        }

        // Checked after the update whatever the request type, so an empty result leaves the empty
        // view showing.
        if (adapter.getData().isEmpty()) {
            //列表为空，显示EmptyView
            showEmpty();
        }
    }

    public void removeItem(int index) {
        if (adapter != null) {
            adapter.remove(index);
        }
    }

    // 是否开启平滑滚动
    public boolean smoothScroll = false;
}
