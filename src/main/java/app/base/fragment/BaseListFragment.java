/*
 * Generic paged-list screen built on BaseFragment. In onViewCreated it finds a pull-refresh
 * layout, a RecyclerView and a loading view by id, creates the adapter once, and registers itself
 * as the refresh, load-more and item listener. refresh, onRefresh and onLoadMore set the shared
 * loading flag and call the subclass's loadData with a page number. The subclass reports back
 * through setData, setDataWithLoadMore, applyData or onRequestFailed, which clear the flag, update
 * the adapter, page and hasMore, and stop the refresh layout's indicators. An optional status view
 * serves as the adapter's empty view and as a retry button.
 */
package app.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.api.StatusView;
import cn.lannenia.base.R;
import cn.lannenia.common.pullrefresh.PullRefreshLayout;
import cn.lannenia.common.view.LoadingView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * T is the item type and K the adapter's view-holder type; all item click and long-click handlers
 * default to doing nothing.
 */
public abstract class BaseListFragment<T, K extends BaseViewHolder> extends BaseFragment implements PullRefreshLayout.OnRefreshListener, PullRefreshLayout.OnLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildLongClickListener, BaseQuickAdapter.UpFetchListener {

    public BaseQuickAdapter<T, K> adapter;
    /**
     * Holds the attach context, set by both onAttach overloads alongside the base class fields.
     */
    public Context activity;
    public StatusView statusView;
    public LoadingView loadingView;
    public RecyclerView recyclerView;


    /**
     * Starts at 1; applyData moves it forward after a page arrives, and onRequestFailed leaves it
     * as it is.
     */
    public int page = 1;
    /**
     * Set by refresh, onRefresh and onLoadMore; cleared only by applyData, onRequestFailed and
     * onDestroyView. If loadData never leads to one of those calls, every later refresh and
     * load-more is ignored.
     */
    public boolean loading;
    /**
     * Written by applyData; onLoadMore does nothing while it is false.
     */
    public boolean hasMore = true;
    /**
     * Kept so that a value set before the view exists is applied to the refresh layout in
     * onViewCreated.
     */
    public boolean pullRefreshEnabled = true;
    public PullRefreshLayout refreshLayout;
    public boolean smoothScroll = false;

    public BaseListFragment() {
        // scroll-to-last-item task; the instance is not kept
        new Runnable() {
            @Override
            public void run() {
                List<T> list = getDataList();

                if (null == recyclerView || null == list) {
                    return;
                }
                int n = list.size() - 1;
                if (n < 0) {
                    return;
                }

                if (smoothScroll) {
                    recyclerView.smoothScrollToPosition(n);

                } else {
                    recyclerView.scrollToPosition(n);
                }
            }
        };
    }

    public List<T> getDataList() {
        // Returns null before onViewCreated has created an adapter, so callers must handle null.
        return adapter != null ? adapter.getData() : null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_base_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a request still in flight when the view went away does not block
        // refreshes once the view is recreated.
        loading = false;
    }

    /**
     * Overriding this to return false turns load-more off both in hasMoreData and in applyData's
     * enabling of the refresh layout.
     */
    public boolean canLoadMore() {
        return true;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (null != refreshLayout) {
            refreshLayout.setPullRefreshEnable(enabled);
        }
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public abstract BaseQuickAdapter<T, K> createAdapter();

    public void resetStatus() {
        // The status view is put back to its shown state and loading stops; the adapter decides
        // whether the empty view actually appears.
        showEmpty();
        hideLoading();
    }

    public void hideStatus() {
        if (statusView != null) {
            statusView.hide();
        }
    }

    public void showEmpty() {

        if (statusView != null) {
            statusView.show();
        }
    }

    public void hideLoading() {
        if (null != loadingView) {
            loadingView.stopLoading();
        }
    }

    public void showLoading() {
        // The status view is hidden first so it never shows together with the loading animation.
        hideStatus();
        if (null != loadingView) {
            loadingView.startLoading();
        }
    }

    public int getPageSize() {
        // Used by hasMoreData: a page of 20 or more items means more may follow, while 19 means
        // the end.
        return 20;
    }

    public StatusView createStatusView() {
        return null;
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public RecyclerView.OnScrollListener createScrollListener() {
        return null;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * isLoadMore is true only from onLoadMore, which passes the current page; refreshes pass page
     * 1. isFromPull is true only from onRefresh. Implementations should finish with setData,
     * setDataWithLoadMore, applyData or onRequestFailed so that loading is cleared.
     */
    public abstract void loadData(boolean isLoadMore, int page, boolean isFromPull);

    public PullRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyItemChangedAt(int index) {
        if (adapter != null) {
            // index is a data position; the header count converts it to an adapter position. With
            // one header, index 0 notifies position 1.
            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
        }
    }

    public void notifyItemChangedWithPayload(int index, Object payload) {
        if (adapter != null) {
            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount(), payload);
        }
    }

    public void notifyItemInsertedAt(int index) {
        if (adapter != null) {
            adapter.notifyItemInserted(index + adapter.getHeaderLayoutCount());
        }
    }

    public void notifyItemRemovedAt(int index) {
        if (adapter != null) {
            adapter.notifyItemRemoved(index + adapter.getHeaderLayoutCount());
        }
    }
    /**
     * When isLoadMore is true, atheadOrFoot true prepends the list at position 0 and false appends
     * it. Otherwise the list replaces all existing data.
     */
    public void applyData(List<T> list, boolean isLoadMore, boolean atheadOrFoot , boolean hasMore) {
        resetStatus();
        loading = false;

        if (null == adapter) {
            return;
        }

        if (null != list) {
            if (isLoadMore) {
                if (atheadOrFoot) {
                    adapter.addData(0, list);
                } else {
                    adapter.addData(list);
                }
            } else {
                adapter.replaceData(list);
            }
        } else {
            if (!isLoadMore) {
                // A null list on a refresh empties the current data; a null list on a load-more
                // leaves it as it is.
                getDataList().clear();
                adapter.notifyDataSetChanged();
            }
        }

        this.hasMore = hasMore;

        // page becomes the next page to fetch. A refresh with more data sets page to 1 and then 2;
        // a load-more of page 2 moves it to 3. When hasMore is false, page is left unchanged.
        if (hasMore) {
            if (false == isLoadMore) {
                page = 1;
            }

            ++page;
        }

        if (null != refreshLayout) {
            refreshLayout.stopRefresh();
            refreshLayout.stopLoadMore();

            // Load-more stays off until the first result arrives, and is then enabled only when
            // both hasMore and canLoadMore are true.
            refreshLayout.setLoadMoreEnable(hasMore && canLoadMore());
        }

        // Checked after the update, so a refresh that returns an empty list still shows the empty
        // status.
        if (adapter.getData().isEmpty()) {
            showEmpty();
        }
    }

    public void setData(List<T> list, boolean isLoadMore) {
        setDataWithLoadMore(list, isLoadMore, hasMoreData(list));
    }

    public void setDataWithLoadMore(List<T> list, boolean isLoadMore, boolean hasMore) {
        applyData(list, isLoadMore,false, hasMore);
    }

    public boolean hasMoreData(List list) {
        // A null list counts as no more data.
        return canLoadMore() && list != null && list.size() >= getPageSize();
    }

    public void addItem(int position, T item) {
        if (adapter != null) {
            // position goes to the adapter unchanged, with no header offset, unlike the notify
            // methods.
            adapter.addData(position, item);
        }
    }

    public void onRequestFailed() {
        resetStatus();
        loading = false;
        if (adapter == null) {
            return;
        }

        // If page is above 1, the failed request was a load-more; page was not advanced, so it
        // still names the page to retry. Pages below 1 match neither branch.
        if (page > 1) {
            adapter.loadMoreFail();
            if (null != refreshLayout) {
                refreshLayout.stopRefresh();
                refreshLayout.stopLoadMore();
            }
        } else if (page == 1) {
            if (null != refreshLayout) {
                refreshLayout.stopRefresh();
                refreshLayout.stopLoadMore();
            }
            // After a failed first page with no data, the empty status is shown so the user can
            // retry.
            if (adapter.getData().isEmpty()) {
                showEmpty();
            }
        }
    }

    /**
     * index is a data position, which getItem takes directly. getRawItem uses the index
     * exactly as given.
     */
    public T getItemAt(int index) {
        if (adapter != null) {
            return adapter.getItem(index);
        }
        return null;
    }

    public T getRawItem(int index) {
        if (adapter != null) {
            return adapter.getItem(index);
        }
        return null;
    }

    public void removeItem(int index) {
        if (adapter != null) {
            // index goes to the adapter unchanged, with no header offset.
            adapter.remove(index);
        }
    }

    public void refresh() {
        // Ignored while any request is running. Unlike onRefresh it passes isFromPull as false and
        // starts no indicator.
        if (loading) {
            return;
        }

        loading = true;
        page = 1;

        loadData(false, page, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each of these views may be missing from the layout, and every later use checks for null.
        refreshLayout = view.findViewById(R.id.pull_refresh);
        recyclerView = view.findViewById(R.id.rv_list);
        loadingView = view.findViewById(R.id.load_view);
        if (null != refreshLayout) {
            refreshLayout.setOnRefreshListener(this);
            refreshLayout.setOnLoadMoreListener(this);
            refreshLayout.initState();
            // Load-more starts disabled; applyData enables it once a page shows that more data
            // exists.
            refreshLayout.setLoadMoreEnable(false);
            refreshLayout.setPullRefreshEnable(isPullRefreshEnabled());
        }
        if (null != recyclerView) {
            recyclerView.setNestedScrollingEnabled(true);
            RecyclerView.OnScrollListener scrollListener = createScrollListener();
            if (scrollListener != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
            RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
            if (itemDecoration != null) {
                recyclerView.addItemDecoration(itemDecoration);
            }

            // The adapter outlives the view, so a recreated view reuses the existing adapter and
            // its data.
            if (adapter == null) {
                adapter = createAdapter();
            }
            if (adapter == null) {
                // Without an adapter, the rest of the setup is skipped, including the status view.
                return;
            }
            // The adapter's own load-more is off; load-more comes only through the refresh
            // layout's listener and onLoadMore.
            adapter.setEnableLoadMore(false);
            // Headers and footers stay visible while the empty view is showing.
            adapter.setHeaderFooterEmpty(true, true);
            RecyclerView.LayoutManager layoutManager = createLayoutManager();

            recyclerView.setLayoutManager(layoutManager);
            adapter.bindToRecyclerView(recyclerView);

            // With no item animator, notify calls update rows without change animations.
            recyclerView.setItemAnimator(null);
            adapter.setOnItemClickListener(this);
            adapter.setOnItemChildClickListener(this);
            adapter.setOnItemLongClickListener(this);
            adapter.setOnItemChildLongClickListener(this);
            adapter.setUpFetchListener(this);
            // The up-fetch listener is registered but disabled, and onUpFetch does nothing.
            adapter.setUpFetchEnable(false);
            statusView = createStatusView();
            if (statusView != null) {
                showEmpty();
                statusView.setOnClickListener(new StatusView.ClickListener() {
                    @Override
                    public void onClick() {
                        if (null != refreshLayout) {
                            // With a refresh layout, the retry goes through that layout's
                            // auto-refresh.
                            refreshLayout.autoRefresh();
                        } else {
                            // Without a refresh layout, loadData is called directly for page 1,
                            // without checking or setting loading and without resetting page.
                            showLoading();
                            loadData(false, 1, false);
                        }
                    }
                });
                View emptyView = statusView.getView();
                // The status view becomes the adapter's empty view.
                adapter.setEmptyView(emptyView);
            }

        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        return false;
    }


    @Override
    public void onLoadMore() {
        if (loading || !hasMore) {
            return;
        }

        loading = true;
        // page is whatever the last applyData left it at, so a failed load-more retries the same
        // page.
        loadData(true, page, false);
    }


    @Override
    public void onRefresh() {
        if (loading) {
            return;
        }

        loading = true;
        page = 1;

        // isFromPull is true here only; page and the argument are both reset to 1.
        loadData(false, 1, true);
    }

    @Override
    public void onUpFetch() {

    }


}
