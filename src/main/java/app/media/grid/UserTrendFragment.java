package app.media.grid;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.api.StatusView;
import app.anim.EmptyErrorView;
import app.bundle.BundleFactory;
import app.dialog.UnlockDialog;
import app.events.TrendUnlockedPayload;
import app.events.IdLabelPayload;
import app.events.IdTextPayload;
import app.events.TimeAndFlagPayload;
import app.events.TimestampFlagPayload;
import cn.lannenia.maybe.trend.presenter.TrendListPresenter;
import app.trend.view.TrendListView;
import app.mvp.base.BaseMvpListFragment;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.pickup.PickUpRepository;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.util2.KvStore;
import app.log.Logger;
import app.util2.InitConfig;
import app.span.DialogMessage;
import app.tracking.EventTracker;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.RelationBean;
import cn.lannenia.maybe.bean.TrendBean;
import cn.lannenia.maybe.bean.TrendListBean;
import cn.lannenia.maybe.bean.UnlockDataBean;
import cn.lannenia.maybe.dialog.BottomDialog;
import cn.lannenia.maybe.dialog.ReportDialog;
import cn.lannenia.maybe.trend.adapter.TrendListAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Trend-list fragment showing the trends of a single user.
 */
public class UserTrendFragment extends BaseMvpListFragment<TrendListPresenter, TrendListView, TrendBean, BaseViewHolder> implements TrendListView {

    public AppCompatActivity appCompatActivity;
    public long userId;                                 // uid of the user whose trends are shown

    /**
     * Requests one page of the user's trends from the presenter.
     * @param isRefresh   whether this load refreshes the list.
     * @param pageNum     the page number to fetch.
     * @param scrollToTop unused here.
     */
    @Override
    public void loadData(boolean isRefresh, int pageNum, boolean scrollToTop) {
        presenter.getUserTrend(pageNum, userId, isRefresh);
    }

    /** @return the class of the presenter type to use. */
    @Override
    public Class<TrendListPresenter> getPresenterClass() {
        return TrendListPresenter.class;
    }

    /** @return the class of the view interface type to use. */
    @Override
    public Class<TrendListView> getModelClass() {
        return TrendListView.class;
    }

    /**
     * Delegates to the shared onViewCreated, then additionally reads the uid argument from the bundle.
     * @param view               the root view of this fragment.
     * @param savedInstanceState bundle from a previous saved state, may be null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appCompatActivity = (AppCompatActivity) getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getLong("uid", 0L);
        }
        refresh();
        EventBus.getDefault().register(this);
    }

    /**
     * Displays the loaded trend list and updates pagination state, or notifies failure when it's null.
     * @param value     the trend list response.
     * @param isRefresh whether this result refreshes the list.
     */
    @Override
    public void showTrendList(TrendListBean<TrendBean> value, boolean isRefresh) {
        if (value != null) {
            setDataWithLoadMore(value.content, isRefresh, value.has_next);
        } else {
            // post failure
            onRequestFailed();
        }
    }

    /**
     * Failure hook for deleting a trend.
     * @param error  exception indicating the reason for the request failing.
     */
    @Override
    public void onRefreshFailed(ApiException error) {
        // failure
        showToastMessage(error == null ? getString(R.string.delete_failed) : error.getMessage());
    }

    /**
     * Failure hook for loading the trend list.
     * @param error  exception indicating the reason for the request failing.
     */
    @Override
    public void onMoreFailed(ApiException error) {
        // post data failure
        onRequestFailed();
    }

    /**
     * Failure hook for praising a trend.
     * @param error  exception indicating the reason for the request failing.
     */
    @Override
    public void onLoadFailed(ApiException error) {
        showToastMessage(error == null ? getString(R.string.praise_failed) : error.getMessage());
    }

    /**
     * Handles a deleted trend by removing it from the list.
     * @param message  message from upstream.
     * @param position position of the deleted trend.
     */
    @Override
    public void onTrendDeleted(String message, int position) {
        showToast(R.string.delete_success);
        getDataList().remove(position);
        notifyItemRemovedAt(position);
    }

    /**
     * Handles a completed praise and broadcasts it for the praised trend.
     * @param tip    optional message from upstream.
     * @param update the id of the praised trend.
     */
    @Override
    public void updateTimestamp(String tip, long update) {
        showToast(R.string.praise_success);
        EventBus.getDefault().post(new TimeAndFlagPayload(update, true));
    }

    /**
     * Handles a completed unlock-trend-with-cost event and marks the specific trend as paid.
     * @param arg    position of the trend in the list.
     * @param bean   the trend list item whose unlock state was changed.
     */
    @Override
    public void updateTrendAt(int arg, TrendBean bean) {
        bean.paid = true;
        notifyItemChangedAt(arg);
        EventBus.getDefault().post(new TrendUnlockedPayload(bean.id));
    }

    /**
     * Releases EventBus subscriptions when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Provides an empty/error status placeholder for the empty list state.
     * @return placeholder view that displays when the list is empty or failed to load.
     */
    @Override
    public StatusView createStatusView() {
        return EmptyErrorView.create(getContext(), getString(R.string.not_dynamic_condition));
    }

    /**
     * Marks the matching trend as paid once it has been unlocked elsewhere.
     * @param payload the incoming payload carrying the unlocked trend id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrendUnlockedPayload payload) {

        if (payload == null || payload.trendId <= 0) {
            return;
        }
        final List<TrendBean> trendBeans = getDataList();
        if (trendBeans == null || trendBeans.isEmpty()) {
            return;
        }
        try {
            for (int index = 0; index < trendBeans.size(); index++) {
                final TrendBean trendBean = trendBeans.get(index);
                if (payload.trendId == trendBean.id) {
                    trendBean.paid = true;
                    notifyItemChangedAt(index);
                    break;
                }
            }
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }

    /**
     * Creates the adapter for the "all" feed type.
     * @return configured adapter instance.
     */
    @Override
    public BaseQuickAdapter<TrendBean, BaseViewHolder> createAdapter() {
        return new TrendListAdapter("all");
    }

    /**
     * Handles the item child-click interactions in the user trend list:
     * go to detail, like, comment, report/delete, unlock, chat/pick-up, and user profile.
     * @param adapter the source adapter that posted the click event.
     * @param view    the child view that was clicked.
     * @param position position of the clicked item in the adapter.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        final TrendBean trendBean = getRawItem(position);
        if (trendBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.cs_root: {
                AppRouter.navigateRoute("/trend/trend_detail", BundleFactory.withId(trendBean.id));
            }
            break;
            case R.id.iv_more: {
                final BottomDialog bottomDialog = new BottomDialog(mContext);
                if (trendBean.uid == UserSession.getUid()) {
                    bottomDialog.addItem(getString(R.string.delete_text), null, textView -> {
                        presenter.deleteTrend(trendBean.id, position);
                    });
                } else {
                    bottomDialog.addItem(getString(R.string.report_text), textView -> {
                        ReportDialog.newInstance(System.currentTimeMillis(), getFragmentManager(),
                                String.valueOf(trendBean.uid), "Trend", trendBean.id);
                    });
                }
                bottomDialog.show();
            }
            break;
            case R.id.cs_user: {
                AppRouter.navigateRoute("/me/info", BundleFactory.withUid(trendBean.uid));
            }
            break;
            case R.id.tv_comment_count: {
                EventTracker.track(mContext, -205L, 10);
                AppRouter.navigateRoute("/trend/trend_detail", BundleFactory.withId(trendBean.id));
            }
            break;
            case R.id.iv_unlock: {
                EventTracker.track(mContext, -203L, 10);
                if (!KvStore.getBool("no_show_unlock_dialog_again")) {
                    UnlockDialog unlockDialog = new UnlockDialog(mContext);
                    DialogMessage message = new DialogMessage();
                    message.append(getString(R.string.next_deduct_text));
                    message.append(InitConfig.getUnlockTrendCost() + getString(R.string.diamond));
                    message.setForegroundColor(getResources().getColor(R.color.color_ff3543));
                    unlockDialog.showCoinUnlock(getString(R.string.unlock_item_img), message.build(), () -> {
                        presenter.postPayTrend(trendBean.id, position, trendBean);
                    });
                } else {
                    presenter.postPayTrend(trendBean.id, position, trendBean);
                }
            }
            break;
            case R.id.lottie_view_action: {
                if (trendBean.relation != null && trendBean.relation.pick_up) {
                    // already picked up: open the chat directly
                    if (trendBean.im_account == null)
                        return;
                    AppRouter.openSingleChat(trendBean.nick, "", trendBean.im_account.accid, trendBean.uid, "USER_TREND_LIST");
                } else {
                    if (UserSession.getSex() == 1) {
                        if (!UserSession.checkDiamondEnough(appCompatActivity, getString(R.string.jewel_deficiency_text, ""))) {
                            return;
                        }
                    }
                    PickUpRepository.INSTANCE.pickUp(mContext, trendBean.uid, getString(R.string.event_type), "USER_TREND_LIST", UserTrendFragment.this, new DefaultObserver<UnlockDataBean>() {
                        @Override
                        public void onNext(UnlockDataBean value) {
                            // mark this state
                            if (trendBean.relation == null) {
                                trendBean.relation = new RelationBean();
                            }
                            trendBean.relation.pick_up = true;
                            // play lottie_view_action animation
                            final View actionView = adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.lottie_view_action);
                            if (actionView instanceof LottieAnimationView) {
                                ((LottieAnimationView) actionView).playAnimation();
                            }
                        }
                    });

                }
            }
            break;
            case R.id.cs_praise: {
                if (trendBean.is_praise)
                    return;
                // event -> praise
                EventTracker.track(mContext, -204L, 10);

                presenter.postPraise(trendBean.id);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Updates the like state and count on the matching trend item when a like is recorded.
     * @param trendPayload the incoming trend payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeAndFlagPayload trendPayload) {

        if (trendPayload == null) {
            return;
        }
        final List<TrendBean> trendBeans = getDataList();
        if (trendBeans == null || trendBeans.isEmpty()) {
            return;
        }
        try {
            for (int index = 0; index < trendBeans.size(); index++) {
                final TrendBean trendBean = trendBeans.get(index);
                if (trendBean.id == trendPayload.time) {
                    trendBean.is_praise = trendPayload.flag;
                    trendBean.praise_count = trendPayload.flag ? trendBean.praise_count + 1 : trendBean.praise_count - 1;
                    if (trendBean.praise_count < 0) {
                        trendBean.praise_count = 0;
                    }
                    notifyItemChangedWithPayload(index, TrendListAdapter.PAYLOAD_PRAISE);
                    break;
                }
            }
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }

    /**
     * Updates the comment count on the matching trend item when a comment is added or deleted elsewhere.
     * @param trendTag the incoming comment payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimestampFlagPayload trendTag) {

        if (trendTag == null) {
            return;
        }
        final List<TrendBean> trendBeans = getDataList();
        if (trendBeans == null || trendBeans.isEmpty()) {
            return;
        }
        try {
            for (int index = 0; index < trendBeans.size(); index++) {
                final TrendBean trendBean = trendBeans.get(index);
                if (trendBean.id == trendTag.timestamp) {
                    trendBean.comment_count = trendTag.enabled ? trendBean.comment_count + 1 : trendBean.comment_count - 1;
                    if (trendBean.comment_count < 0) {
                        trendBean.comment_count = 0;
                    }
                    notifyItemChangedWithPayload(index, TrendListAdapter.PAYLOAD_PRAISE);
                    break;
                }
            }
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }

    /**
     * Updates the trend background of all trend items by the matching user.
     * @param userInfo the incoming payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IdLabelPayload userInfo) {

        if (userInfo == null) {
            return;
        }
        final List<TrendBean> trendBeans = getDataList();
        if (trendBeans == null || trendBeans.isEmpty()) {
            return;
        }
        try {
            for (int index = 0; index < trendBeans.size(); index++) {
                final TrendBean trendBean = trendBeans.get(index);
                if (trendBean.uid == userInfo.id) {
                    trendBean.trend_background = userInfo.label;
                    notifyItemChangedAt(index);
                }
            }
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }

    /**
     * Updates all matching trend items' avatar dress when a user's avatar prop changes.
     * @param userInfo the incoming payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IdTextPayload userInfo) {

        if (userInfo == null) {
            return;
        }
        final List<TrendBean> trendBeans = getDataList();
        if (trendBeans == null || trendBeans.isEmpty()) {
            return;
        }
        try {
            for (int index = 0; index < trendBeans.size(); index++) {
                final TrendBean trendBean = trendBeans.get(index);
                if (trendBean.uid == userInfo.id) {
                    trendBean.avatar_dress = userInfo.text;
                    notifyItemChangedAt(index);
                }
            }
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }
    }

}
