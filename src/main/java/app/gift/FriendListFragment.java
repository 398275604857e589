/*
 * Shows the user's friends as a paged list and opens a one-to-one chat when a row is tapped. The
 * first page is requested once the host activity exists, and later pages and refreshes arrive
 * through loadData, which the base list class calls. Every request goes through loadPage, which
 * hands its result back to the base class through setDataWithLoadMore or onRequestFailed. The
 * subscription is bound through the presenter created in onActivityCreated, so that field must be
 * set before any page is loaded.
 */
package app.gift;

import android.os.Bundle;
import android.view.View;

import app.ads.api.StatusView;
import app.anim.EmptyErrorView;
import app.base.fragment.BaseListFragment;
import app.chat2.ConversationItemHelper;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.lifecycle.LifecycleBinder;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.router.AppRouter;

import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.BasePageBean;
import cn.lannenia.maybe.bean.func.FriendBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Map;

public class FriendListFragment extends BaseListFragment<FriendBean, DefaultViewHolder> {

    @Override
    public StatusView createStatusView() {
        return EmptyErrorView.create(activity);
    }

    @Override
    public BaseQuickAdapter<FriendBean, DefaultViewHolder> createAdapter() {
        return new FriendAdapter();
    }

    @Override
    public void loadData(boolean isRefresh, int page, boolean isCacheHit) {
        loadPage(page, isRefresh);
    }

    /**
     * Ties request subscriptions to this fragment's lifecycle. It stays null until
     * onActivityCreated, so loadPage must not run before then.
     */
    public LifecycleBinder presenter = null;

    /**
     * Inflates item_friend_list for each row and hands the filling of its views to
     * ConversationItemHelper.bindFriend.
     */
    public static class FriendAdapter extends BaseQuickAdapter<FriendBean, DefaultViewHolder> {

        public FriendAdapter() {
            super(R.layout.item_friend_list);
        }

        @Override
        public void convert(DefaultViewHolder holder, FriendBean item) {
            ConversationItemHelper.bindFriend(holder, item);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new LifecycleBinder(activity, this);
        // The first load asks for page 1 as a non-refresh, and showLoading then puts up the
        // loading state while that request is in flight.
        loadPage(1, false);
        showLoading();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        FriendBean item = getItemAt(position);
        // A position with no backing item is ignored instead of opening a chat.
        if (item == null) {
            return;
        }
        // FRIEND_LIST is passed along as the source tag of the chat being opened.
        AppRouter.openSingleChat(item.nick_name, item.avatar, item.accid, item.uid, "FRIEND_LIST");
    }

    public final void loadPage(int page, boolean isRefresh) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("page", page);
        // Pages are fixed at 20 friends each.
        builder.put("size", 20);
        Map<String, Object> map = builder.build(activity);

        presenter.subscribeUntilDestroy(ApiClient.getInstance()
                        .get(ApiEndpoints.friendUrl
                                , map
                                , new ResponseTypeToken<>(BasePageBean.class, FriendBean.class)),
                new DefaultObserver<BasePageBean<FriendBean>>() {
                    @Override
                    public void onError(ApiException e) {
                        onRequestFailed();
                    }

                    @Override
                    public void onNext(BasePageBean<FriendBean> basePageBeans) {
                        // A null page body is handled like a network error, so the list leaves its
                        // loading state either way. has_next tells the base class whether to offer
                        // another page.
                        if (basePageBeans != null) {
                            setDataWithLoadMore(basePageBeans.content, isRefresh, basePageBeans.has_next);
                        } else {
                            onRequestFailed();
                        }

                    }
                });
    }
}
