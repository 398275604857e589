package app.media.grid;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.api.StatusView;
import app.anim.EmptyErrorView;
import app.base.fragment.BaseListFragment;
import app.bundle.BundleFactory;
import app.events.TrendUnlockedPayload;
import app.events.DurationFlagsPayload;
import app.events.IdLabelPayload;
import app.events.IdTextPayload;
import app.events.TimeAndFlagPayload;
import app.events.TimestampFlagPayload;
import app.dialog.UnlockDialog;
import cn.lannenia.maybe.trend.model.TrendModel;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.pickup.PickUpRepository;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.router.SchemeRouter;
import app.ui.binding.BannerLayoutBinding;
import app.util.toast.ToastUtils;
import app.util2.KvStore;
import app.log.Logger;
import app.util2.InitConfig;
import app.span.DialogMessage;
import app.tracking.EventTracker;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.BannerBean;
import cn.lannenia.maybe.bean.InsertTrendEvent;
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
 * Feed tab fragment that renders trend entries from a specific feed type
 * (the default "all" feed, "follow", or "teen" mode). Supports unlocking paid trends,
 * liking, commenting, and picking up other users.
 */
public class TrendListFragment extends BaseListFragment<TrendBean, BaseViewHolder> {

    public TrendModel presenter;
    public String pageCursor = "";                      // cursor token used for pagination across page loads
    public TrendListAdapter trendAdapter;
    public String feedType;                             // which feed to show — "all", "follow", or "teen"
    public AppCompatActivity appCompatActivity;
    public BannerLayoutBinding headerBinding;           // binding for the banner/header view injected above the trend list

    /** Constructor with explicit feed type for the fragment. */
    public TrendListFragment(String feedType) {
        this.feedType = feedType;
    }

    /** Default constructor initializes to "all" feed type. */
    public TrendListFragment() {
        feedType = "all";
    }

    /**
     * Loads one page of trends; the first page resets the cursor and refreshes the banner header.
     */
    public final void loadTrends(int pageNum, boolean isRefresh) {
        if (pageNum <= 1) {
            pageCursor = "";
        }
        presenter.getTrendList(mContext, feedType, pageNum, pageCursor, new DefaultObserver<TrendListBean<TrendBean>>() {
            @Override
            public void onNext(TrendListBean<TrendBean> value) {
                if (value != null) {
                    pageCursor = value.page_cursor;
                    // banners are only refreshed together with the first page
                    if (pageNum == 1) {
                        if (value.ad_list != null && !value.ad_list.isEmpty()) {

                            if (headerBinding == null) {
                                headerBinding = BannerLayoutBinding.inflate(getLayoutInflater());
                                trendAdapter.addHeaderView(headerBinding.getRoot());
                            }

                            headerBinding.banner.setData(value.ad_list);
                            headerBinding.banner.start();
                            headerBinding.banner.setOnBannerClickListener((index) -> {
                                try {
                                    final BannerBean bean = value.ad_list.get(index);
                                    // internal track
                                    EventTracker.track(mContext, bean.id, 7);
                                    SchemeRouter.handleUri(bean.link, null);
                                } catch (Exception ex) {
                                    Logger.error(ex.getMessage());
                                }
                            });

                        } else {
                            // remove banner view
                            if (headerBinding != null) {
                                trendAdapter.removeHeaderView(headerBinding.getRoot());
                                headerBinding = null;
                            }
                        }
                    }
                    setDataWithLoadMore(value.content, isRefresh, value.has_next);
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

    /**
     * Creates the adapter — passes the feed type to it so it can adjust display behavior.
     * @return configured adapter instance for this feed type.
     */
    @Override
    public BaseQuickAdapter<TrendBean, BaseViewHolder> createAdapter() {
        trendAdapter = new TrendListAdapter(feedType);
        return trendAdapter;
    }

    /**
     * Creates the status view (empty or error placeholder) shown when the list has no data.
     * @return placeholder view with appropriate text based on whether this is the follow feed.
     */
    @Override
    public StatusView createStatusView() {
        return EmptyErrorView.create(getContext(), TextUtils.equals(feedType, "follow") ?
                "暂无关注动态～" : "暂无推荐动态～");
    }

    /**
     * Handles the item child-click interactions in the trend list:
     * open chat or pick up, delete/report, unlock, like, comment, go to detail, user profile.
     * Clicks are ignored in the "teen" feed.
     * @param adapter the source adapter that posted the click event.
     * @param view    the child view that was clicked.
     * @param position position of the clicked item in the adapter.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final TrendBean trendBean = getRawItem(position);
        if (trendBean == null || TextUtils.equals(feedType, "teen"))
            return;
        switch (view.getId()) {
            case R.id.cs_root: {
                AppRouter.navigateRoute("/trend/trend_detail", BundleFactory.withId(trendBean.id));
            }
            break;
            case R.id.iv_more: {
                final BottomDialog bottomDialog = new BottomDialog(mContext);
                if (trendBean.uid == UserSession.getUid()) {
                    bottomDialog.addItem("", null, textView -> {
                        presenter.deleteTrend(mContext, trendBean.id, new RemoveCommentCallback(TrendListFragment.this, position));
                    });
                } else {
                    bottomDialog.addItem("", textView -> {
                        ReportDialog.newInstance(System.currentTimeMillis(), getFragmentManager(),
                                String.valueOf(trendBean.uid), "Trend", trendBean.id);
                    });
                }
                bottomDialog.show();
            }
            break;
            case R.id.cs_user: {
                EventTracker.track(mContext, TextUtils.equals(feedType, "follow") ? -212L : -202L, 7);
                AppRouter.navigateRoute("/me/info", BundleFactory.withUid(trendBean.uid));
            }
            break;
            case R.id.tv_comment_count: {
                EventTracker.track(mContext, TextUtils.equals(feedType, "follow") ? -216L : -206L, 7);
                AppRouter.navigateRoute("/trend/trend_detail", BundleFactory.withId(trendBean.id));
            }
            break;
            case R.id.iv_unlock: {
                EventTracker.track(mContext, -113L, 7, UserSession.buildSexParamsString());
                if (!KvStore.getBool("no_show_unlock_dialog_again")) {
                    UnlockDialog unlockDialog = new UnlockDialog(mContext);
                    DialogMessage message = new DialogMessage();
                    message.append("每次使用将扣除");
                    message.append(InitConfig.getUnlockTrendCost() + "");
                    message.setForegroundColor(getResources().getColor(R.color.color_ff3543));
                    unlockDialog.showCoinUnlock("解锁这条动态图片", message.build(), () -> {
                        markTrendPaid(position, trendBean);
                    });
                } else {
                    markTrendPaid(position, trendBean);
                }
            }
            break;
            case R.id.lottie_view_action: {
                if (trendBean.relation != null && trendBean.relation.pick_up) {
                    // already picked up: open the chat directly
                    if (trendBean.im_account == null)
                        return;
                    EventTracker.track(mContext, TextUtils.equals(feedType, "follow") ? -214L : -204L, 7);
                    AppRouter.openSingleChat(trendBean.nick, "", trendBean.im_account.accid, trendBean.uid, TextUtils.equals(feedType, "follow") ? "TREND_FOLLOW_LIST" : "TREND_RECOMMEND_LIST");
                } else {
                    EventTracker.track(mContext, TextUtils.equals(feedType, "follow") ? -213L : -203L, 7);
                    if (UserSession.getSex() == 1) {
                        if (!UserSession.checkDiamondEnough(appCompatActivity, "金币余额不足，无法发送搭讪消息")) {
                            return;
                        }
                    }
                    PickUpRepository.INSTANCE.pickUp(mContext, trendBean.uid, "TREND_PICK_UP", TextUtils.equals(feedType, "follow") ? "TREND_FOLLOW_LIST" : "TREND_RECOMMEND_LIST", TrendListFragment.this, new DefaultObserver<UnlockDataBean>() {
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
                // already praised , ignore
                if (trendBean.is_praise)
                    return;
                // event -> praise
                EventTracker.track(mContext, TextUtils.equals(feedType, "follow") ? -215L : -205L, 7);

                presenter.postPraise(mContext, trendBean.id, "TREND", new DefaultObserver<String>() {
                    @Override
                    public void onError(ApiException apiException) {
                        ToastUtils.showToast(mContext, apiException == null ? "" : apiException.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        ToastUtils.showToast(mContext, "");
                        // inform UI update
                        EventBus.getDefault().post(new TimeAndFlagPayload(trendBean.id, true));
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    /**
     * Initializes the fragment after its view is created — gets the activity, creates the presenter,
     * triggers the initial refresh, and subscribes to EventBus events.
     * @param view the root view of this fragment.
     * @param savedInstanceState bundle from a previous saved state, may be null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appCompatActivity = (AppCompatActivity) getActivity();
        presenter = new TrendModel(this);
        refresh();
        EventBus.getDefault().register(this);
    }

    /**
     * Pays for a locked trend; on success marks it paid, refreshes the item and broadcasts the unlock.
     */
    public final void markTrendPaid(int position, TrendBean bean) {
        presenter.payTrend(getActivity(), bean.id, () -> {
            bean.paid = true;
            notifyItemChangedAt(position);
            EventBus.getDefault().post(new TrendUnlockedPayload(bean.id));
        });
    }

    @Override
    public void loadData(boolean isRefresh, int pageNum, boolean scrollToTop) {
        loadTrends(pageNum, isRefresh);
    }

    /**
     * Releases EventBus subscriptions when the fragment's view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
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
     * Puts a trend just published at the top of the all feed.
     * @param event the incoming payload with the published trend.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InsertTrendEvent event) {
        if (event != null && event.trendBean != null && TextUtils.equals(feedType, "all")) {
            addItem(0, event.trendBean);
            hideStatus();
        }
    }

    /**
     * Updates the pick-up state of the matching trend item.
     * @param member the incoming payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DurationFlagsPayload member) {

        if (member == null) {
            return;
        }
        final List<TrendBean> trendBeans = getDataList();
        if (trendBeans == null || trendBeans.isEmpty()) {
            return;
        }
        try {
            for (int index = 0; index < trendBeans.size(); index++) {
                final TrendBean trendBean = trendBeans.get(index);
                if (trendBean.id == member.value) {
                    if (trendBean.relation == null) {
                        trendBean.relation = new RelationBean();
                    }
                    trendBean.relation.pick_up = member.firstFlag;
                    notifyItemChangedAt(index);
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
