/*
 * Connects a trend list screen to TrendModel. Each method issues one request and forwards the
 * result or the error to a matching TrendListView callback. The model is created from the view's
 * getRxProvider() result. Every error handler calls DefaultObserver's onError first and then the
 * view callback.
 */
package cn.lannenia.maybe.trend.presenter;

import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import cn.lannenia.maybe.trend.model.TrendModel;
import app.trend.view.TrendListView;
import app.base.presenter.EmptyPresenter;

import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.TrendBean;
import cn.lannenia.maybe.bean.TrendListBean;

public class TrendListPresenter extends EmptyPresenter {
    public TrendListView mView;

    public TrendModel mTrendModel;

    public TrendListPresenter(TrendListView view) {
        super(view);
        mView = view;
        mTrendModel = new TrendModel(view.getRxProvider());
    }

    /**
     * isRefresh is only passed through to showTrendList, while failures go to onMoreFailed.
     */
    public void getUserTrend(int page, long uid, boolean isRefresh) {
        mTrendModel.getUserTrendList(MainApplication.getAppContext(), page, uid, new DefaultObserver<TrendListBean<TrendBean>>() {
            @Override
            public void onNext(TrendListBean<TrendBean> trendListBean) {
                mView.showTrendList(trendListBean, isRefresh);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mView.onMoreFailed(e);
            }
        });
    }

    /**
     * Payment failures are shown as toasts inside TrendModel.payTrend, so this view hears only of
     * success. On success, updateTrendAt receives the same position and trendBean given here, and
     * the payment call does not change that bean.
     */
    public void postPayTrend(long trendId, int position, TrendBean trendBean) {
        mTrendModel.payTrend(mView.getCurrentActivity(), trendId, () -> mView.updateTrendAt(position, trendBean));
    }

    /**
     * On success the view gets the server's string together with the position it was called with.
     * On failure, onRefreshFailed is used.
     */
    public void deleteTrend(long trendId, int position) {
        mTrendModel.deleteTrend(MainApplication.getAppContext(), trendId, new DefaultObserver<String>() {
            @Override
            public void onNext(String s) {
                mView.onTrendDeleted(s, position);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mView.onRefreshFailed(e);
            }
        });
    }

    /**
     * Praises from this list always use type TREND. The string result and the trendId go to
     * updateTimestamp.
     */
    public void postPraise(final long trendId) {
        mTrendModel.postPraise(MainApplication.getAppContext(), trendId, "TREND", new DefaultObserver<String>() {
            @Override
            public void onNext(String s) {
                mView.updateTimestamp(s, trendId);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                mView.onLoadFailed(e);
            }
        });
    }
}
