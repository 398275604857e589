/*
 * Shows a paged list of interaction notifications, twenty per page, requested from the
 * interactive-message endpoint by page number. Every page load goes through loadInteractivePage,
 * whether it comes from view creation or from the base list's paging callback. Its observer hands
 * the page content and has_next flag to setDataWithLoadMore, or reports failure. Tapping an avatar
 * opens that user's info screen by uid, and tapping a row opens the detail of the trend it refers
 * to.
 */
package app.callrecord.ui;

import android.os.Bundle;
import android.view.View;

import app.ads.api.StatusView;
import app.anim.EmptyErrorView;
import app.base.fragment.BaseListFragment;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.lifecycle.LifecycleBinder;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.router.AppRouter;
import app.bundle.BundleFactory;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.BasePageBean;
import cn.lannenia.maybe.bean.InteractiveBean;
import cn.lannenia.maybe.message.adapter.InteractiveAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Map;

/**
 * 通知互动页面
 */
public class InteractiveFragment extends BaseListFragment<InteractiveBean, BaseViewHolder> {

    @Override
    public BaseQuickAdapter<InteractiveBean, BaseViewHolder> createAdapter() {
        return new InteractiveAdapter();
    }

    @Override
    public StatusView createStatusView() {
        // The status view carries a fixed empty-state message for this list.
        return EmptyErrorView.create(getContext(), "暂无互动通知～");
    }

    @Override
    public void loadData(boolean refresh, int pageNum, boolean hasMore) {
        // The hasMore flag is not consulted; the base class's page number and refresh flag pass
        // straight through.
        loadInteractivePage(pageNum, refresh);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos) {
        super.onItemChildClick(adapter, view, pos);

        // A null item ends handling without navigating anywhere.
        InteractiveBean bean = getItemAt(pos);
        if (bean == null) {
            return;
        }

        if (view.getId() == R.id.iv_avatar) {
            AppRouter.navigateRoute("/me/info", BundleFactory.bundleOfUid(bean.uid));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
        super.onItemClick(adapter, view, pos);

        InteractiveBean item = getItemAt(pos);
        if (item == null) {
            return;
        }

        // Rows without content have no trend id to open, so tapping them does nothing.
        if (item.content != null) {
            //查看详情
            AppRouter.navigateRoute("/trend/trend_detail", BundleFactory.bundleOfTrendId(item.content.trend_id));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested as soon as the view exists, with refresh set to false.
        loadInteractivePage(1, false);
    }

    public final void loadInteractivePage(int page, boolean refresh) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        // Page size is fixed at 20, and page numbering starts at 1, as the initial call shows.
        builder.put("size", 20);
        builder.put("page", page);
        Map<String, Object> param = builder.build(activity);

        // The subscription is bound to this fragment through LifecycleBinder, and the type token
        // tells the client to parse a BasePageBean of InteractiveBean.
        LifecycleBinder.subscribeWithProvider(this, ApiClient.getInstance().request(ApiEndpoints.interactiveMessageUrl, param,
                new ResponseTypeToken(BasePageBean.class, InteractiveBean.class)), new DefaultObserver<BasePageBean<InteractiveBean>>() {
            @Override
            public void onNext(BasePageBean<InteractiveBean> interactiveBeanBasePageBean) {
                // A null page body gets the same onRequestFailed callback as a network error, so
                // the base list sees one failure path.
                if (interactiveBeanBasePageBean != null) {
                    setDataWithLoadMore(interactiveBeanBasePageBean.content, refresh, interactiveBeanBasePageBean.has_next);
                } else {
                    onRequestFailed();
                }
            }

            @Override
            public void onError(ApiException apiException) {
                onRequestFailed();
            }
        });
    }
}
