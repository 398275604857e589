package app.trend.view;

import app.mvp.view.MvpView;
import app.net.error.ApiException;
import cn.lannenia.maybe.bean.TrendBean;
import cn.lannenia.maybe.bean.TrendListBean;

/**
 * The view of TrendListPresenter: a user's trend list and the answers to its actions.
 */
public interface TrendListView extends MvpView {

    void showTrendList(TrendListBean<TrendBean> value, boolean isRefresh);

    void onMoreFailed(ApiException error);

    void onRefreshFailed(ApiException error);

    void onLoadFailed(ApiException error);

    void onTrendDeleted(String message, int position);

    void updateTimestamp(String tip, long trendId);

    void updateTrendAt(int position, TrendBean bean);
}
