/*
 * Shows one trend followed by its paged comments in a single list. Rows are loaded through
 * TrendModel, with the trend as row 0 on the first page and the comments after it. Row clicks open
 * comment dialogs that insert new comments right below the trend. A long press on a comment offers
 * two actions, and child clicks on the trend row handle praise, unlock, more, comments and the
 * author link. The fragment is registered with EventBus from onViewCreated to onDestroyView, so
 * that its trend stays in step with changes posted by itself and other screens.
 */
package app.media.grid;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.anim.EmptyErrorView;
import app.ads.api.StatusView;
import app.base.fragment.BaseListFragment;
import app.dialog.CommentInputDialogs;
import app.dialog.ConfirmDialog;
import app.dialog.UnlockDialog;
import app.events.TrendUnlockedPayload;
import app.events.IdLabelPayload;
import app.events.IdTextPayload;
import app.events.TimeAndFlagPayload;
import app.events.TimestampFlagPayload;
import cn.lannenia.maybe.trend.model.TrendModel;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.prefs.UserSession;
import app.router.AppRouter;
import app.util.toast.ToastUtils;
import app.util2.InitConfig;
import app.util2.KvStore;
import app.span.DialogMessage;
import app.tracking.EventTracker;
import cn.lannenia.common.base.adapter.DefaultViewHolder;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.TrendBean;
import cn.lannenia.maybe.bean.TrendCommentBean;
import cn.lannenia.maybe.bean.TrendDetailBean;
import cn.lannenia.maybe.dialog.BottomDialog;
import cn.lannenia.maybe.dialog.ReportDialog;
import cn.lannenia.maybe.trend.adapter.TrendDetailAdapter;
import cn.lannenia.maybe.trend.adapter.TrendListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.bundle.BundleFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc : 动态评论
 *
 */
public class TrendCommentFragment
        extends BaseListFragment<Object, DefaultViewHolder> {

    /**
     * Created in onViewCreated; every network request of this fragment goes through it.
     */
    public TrendModel presenter;
    /**
     * This is the last trend received in a detail response, and it is null until one arrives. Once
     * set, it is the row at index 0 after page one loads, which is why new comments go in at index
     * 1.
     */
    public TrendBean trend;
    /**
     * Read from the "trend_id" argument and left at 0 when there are no arguments.
     */
    public long trendId;
    public TrendDetailAdapter detailAdapter;
    public TextView commentView;

    @Override
    public BaseQuickAdapter<Object, DefaultViewHolder> createAdapter() {
        // Assigning the field while returning lets the comment callbacks reach the same adapter
        // instance the base class displays.
        return detailAdapter = new TrendDetailAdapter(null);
    }

    @Override
    public StatusView createStatusView() {
        return EmptyErrorView.create(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmeng_trend_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            trendId = args.getLong("trend_id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new TrendModel(this);
        commentView = view.findViewById(R.id.tv_comment);
        // A top-level comment passes 0 for both the parent comment id and the reply uid, and null
        // for the reply name.
        commentView.setOnClickListener(v -> CommentInputDialogs.showCommentDialog(getChildFragmentManager(), TrendCommentFragment.this, trendId, 0L, 0L, null, comments -> {
            try {
                if (detailAdapter == null) {
                    return;
                }
                // With no trend header the comment becomes the first row. Otherwise the count is
                // incremented, row 0 is redrawn to show it, the comment goes just below the
                // header, and TimestampFlagPayload(trend id, true) is posted to other listeners.
                if (trend == null) {
                    detailAdapter.addData(0, comments);
                } else {
                    trend.comment_count++;
                    detailAdapter.notifyItemChanged(0);
                    detailAdapter.addData(1, comments);
                    EventBus.getDefault().post(new TimestampFlagPayload(trend.id, true));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        // Loads page 1 as a non-refresh request, then subscribes to events.
        loadTrendDetail(1, false);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Object o = getItemAt(position);
        TrendCommentBean comment = o instanceof TrendCommentBean ? (TrendCommentBean) o : null;
        // Only comment rows open a reply, and the reply targets that comment's id, author uid and
        // nick.
        if (comment == null) {
            return;
        }
        long commentId = comment.id;
        long replayUid = comment.uid;
        String replyName = comment.nick;
        CommentInputDialogs.showCommentDialog(getChildFragmentManager(), this, trendId, commentId, replayUid, replyName, trendComment -> {
            // Inserts the reply exactly like a top-level comment, but through the adapter handed
            // to this click.
            if (adapter == null) {
                return;
            }
            try {
                if (trend == null) {
                    adapter.addData(0, trendComment);
                } else {
                    trend.comment_count++;
                    adapter.notifyItemChanged(0);
                    adapter.addData(1, trendComment);
                    EventBus.getDefault().post(new TimestampFlagPayload(trend.id, true));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = getItemAt(position);
        final TrendCommentBean comment = o instanceof TrendCommentBean ? (TrendCommentBean) o : null;
        if (comment == null) {
            // Returning false leaves long presses on non-comment rows unconsumed; after the sheet
            // is shown, true is returned.
            return false;
        }
        BottomDialog dialog = new BottomDialog(activity);
        dialog.addItem("", null, v -> {
            ConfirmDialog confirmDialog = new ConfirmDialog(activity);
            confirmDialog.setTitle("");
            confirmDialog.setContent("屏蔽评论后，对方将无法评论你的所有动态，可在设置-屏蔽设置中解除");
            confirmDialog.setCancelText(getString(R.string.think_again));
            confirmDialog.setConfirmText("");
            confirmDialog.setAutoDismiss(true);
            // The confirm listener is built from this fragment, the chosen comment and the dialog
            // itself.
            confirmDialog.setListener(new DeleteCommentTask(this, comment, confirmDialog));
            confirmDialog.showDialog();
        });
        // The second sheet item, drawn in the highlight color, requests deletion by comment id
        // with a subscriber bound to this fragment.
        dialog.addItem("", null, v -> presenter.deleteComment(activity, comment.id, new DeleteCommentSubscriber(this)),
                activity.getResources().getColor(R.color.color_f65250));
        dialog.show();
        return true;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        Object o = getItemAt(position);
        // Child views are handled only on the trend row; this local shadows the trend field.
        TrendBean trend = o instanceof TrendBean ? (TrendBean) o : null;
        if (trend == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.cs_praise: {
                // An already praised trend sends nothing, so a praise cannot be withdrawn here.
                if (trend.is_praise) {
                    return;
                }
                presenter.postPraise(activity, trend.id, "TREND", new DefaultObserver<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showToast(activity, e == null ? "" : e.getMessage());
                    }

                    @Override
                    public void onNext(String s) {
                        ToastUtils.showToast(activity, "");
                        // The row is not updated here. This fragment's own TimeAndFlagPayload
                        // handler receives the event, sets is_praise and adds one to the count.
                        EventBus.getDefault().post(new TimeAndFlagPayload(trend.id, true));
                    }
                });
                break;
            }
            case R.id.iv_unlock: {
                EventTracker.track(activity, -122L, 7, UserSession.buildSexParamsString());
                // If the "no_show_unlock_dialog_again" flag is set, payment starts at once.
                // Otherwise a dialog shows the configured cost in red and pays only from its
                // confirm callback.
                if (KvStore.getBool("no_show_unlock_dialog_again")) {
                    payForTrend(position, trend);
                } else {
                    UnlockDialog dialog = new UnlockDialog(activity);
                    DialogMessage message = new DialogMessage();
                    message.append("每次使用将扣除");
                    message.append(InitConfig.getUnlockTrendCost() + "");
                    message.setForegroundColor(getResources().getColor(R.color.color_ff3543));
                    dialog.showCoinUnlock("解锁这条动态图片", message.build(), () -> payForTrend(position, trend));
                }
                break;
            }
            case R.id.iv_more: {
                BottomDialog dialog = new BottomDialog(activity);
                // The user's own trend gets a delete item that uses CloseOnSuccessSubscriber.
                // Other trends get a report item with the current time, the author uid as text,
                // the type "Trend" and the trend id.
                if (trend.uid == UserSession.getUid()) {
                    dialog.addItem("", null, v -> presenter.deleteTrend(activity, trend.id, new CloseOnSuccessSubscriber(this)));
                } else {
                    dialog.addItem("", v -> ReportDialog.newInstance(System.currentTimeMillis(), getFragmentManager(), String.valueOf(trend.uid), "Trend", trend.id));
                }
                dialog.show();
                break;
            }
            case R.id.tv_comment_count: {
                // Reuses the bottom comment bar's listener, so it opens the same top-level comment
                // dialog.
                commentView.performClick();
                break;
            }
            case R.id.cs_user: {
                // Opens the "/me/info" route with a bundle built from the author uid.
                Bundle args = BundleFactory.forUid(trend.uid);
                AppRouter.navigateRoute("/me/info", args);
                break;
            }
        }
    }

    public final void payForTrend(final int position, final TrendBean trend) {
        // The request and the posted event use the field's id, while success marks the passed
        // trend paid and redraws the row at position. This fragment's TrendUnlockedPayload handler
        // then marks the field paid and redraws every row.
        presenter.payTrend(getActivity(), this.trend.id, () -> {
            trend.paid = true;
            notifyItemChangedAt(position);
            EventBus.getDefault().post(new TrendUnlockedPayload(this.trend.id));
        });
    }

    @Override
    public void loadData(boolean isRefresh, int page, boolean forceCache) {
        // Base-class paging and refresh requests map onto loadTrendDetail with the requested page.
        loadTrendDetail(page, isRefresh);
    }

    public final void loadTrendDetail(final int page, final boolean isRefresh) {
        presenter.getTrendDetail(activity, trendId, page, new DefaultObserver<TrendDetailBean>() {

            @Override
            public void onNext(TrendDetailBean detailBean) {
                try {
                    List<Object> objects = new ArrayList<>();
                    // A response without a trend keeps the earlier one, and the comment bar
                    // becomes visible only once a trend has arrived.
                    if (detailBean.trend != null) {
                        trend = detailBean.trend;
                        commentView.setVisibility(View.VISIBLE);
                    }
                    // For example, page 1 yields [trend, c1, c2] and page 2 yields only [c3, c4],
                    // to be appended. has_next tells the base class whether more pages remain.
                    if (page == 1 && trend!= null) {
                        objects.add(trend);
                    }
                    objects.addAll(detailBean.comment_page_wrapper.content);
                    setDataWithLoadMore(objects, isRefresh, detailBean.comment_page_wrapper.has_next);
                } catch (Exception e) {
                    e.printStackTrace();
                    onRequestFailed();
                }
            }

            @Override
            public void onError(ApiException e) {
                if (e != null) {
                    // Code 6401 also toasts the server message and hides the comment bar. Every
                    // error ends in onRequestFailed.
                    if (e.getCode() == 6401) {
                        ToastUtils.showToast(activity, e.getMessage());
                        commentView.setVisibility(View.GONE);
                    }
                }
                onRequestFailed();
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IdLabelPayload payload) {
        if (payload == null) {
            return;
        }
        // Matches on the author uid rather than the trend id, stores the label as the trend
        // background and redraws all rows.
        if (trend != null && trend.uid == payload.id) {
            trend.trend_background = payload.label;
            notifyDataChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onViewCreated, so events are received only while the
        // view exists.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TrendUnlockedPayload payload) {
        // Ignores non-positive ids and events that arrive before a trend has loaded. All rows are
        // redrawn even when the id belongs to another trend.
        if (payload == null || payload.trendId <= 0) {
            return;
        }
        if (trend == null) {
            return;
        }
        if (trend.id == payload.trendId) {
            trend.paid = true;
        }
        notifyDataChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IdTextPayload payload) {
        if (payload == null) {
            return;
        }
        // Matches on the author uid and stores the text as the trend's avatar dress.
        if (trend != null && trend.uid == payload.id) {
            trend.avatar_dress = payload.text;
            notifyDataChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeAndFlagPayload payload) {
        if (payload == null) {
            return;
        }
        // The payload's time field carries the trend id, and only an event for this trend is
        // applied.
        if (trend == null || trend.id != payload.time) {
            return;
        }
        try {
            trend.is_praise = payload.flag;
            // The count moves by one in the direction of the flag and is clamped at zero. For
            // example, 0 with flag false gives -1, which becomes 0. Only row 0 is redrawn, with
            // the praise payload.
            trend.praise_count  = payload.flag ? trend.praise_count + 1 : trend.praise_count - 1;
            if (trend.praise_count < 0) {
                trend.praise_count = 0;
            }
            notifyItemChangedWithPayload(0, TrendListAdapter.PAYLOAD_PRAISE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
