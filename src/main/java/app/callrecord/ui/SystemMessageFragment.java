/*
 * Shows system notifications as a list paged by a time cursor rather than a page number. Each
 * request sends size 20 and the create_time of the last loaded message, or 0 for the first
 * request. The adapter renders each message's time and text and turns the first occurrence of
 * hl_part into a clickable span. onActivityCreated wires that span's listener to open the
 * message's url route. Whole-row taps log an event with the message id before opening the same
 * url.
 */
package app.callrecord.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ads.api.StatusView;
import app.anim.EmptyErrorView;
import app.base.fragment.BaseListFragment;
import app.core.time.DateUtils;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.lifecycle.LifecycleBinder;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.router.AppRouter;
import app.span.ClickableSpanWrapper;
import app.tracking.EventTracker;
import app.util2.DensityUtils;
import app.util2.JsonBuilder;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.BasePageBean;
import cn.lannenia.maybe.bean.SystemMessage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 系统通知页面
 */
public class SystemMessageFragment extends BaseListFragment<SystemMessage, BaseViewHolder> {

    /**
     * Set by createAdapter and kept so onActivityCreated can attach the link listener; it is
     * attached only if this is non-null at that point.
     */
    public SystemMessageAdapter adapter;

    @Override
    public BaseQuickAdapter<SystemMessage, BaseViewHolder> createAdapter() {
        adapter = new SystemMessageAdapter(activity);
        return adapter;
    }

    @Override
    public StatusView createStatusView() {
        return EmptyErrorView.create(getContext());
    }

    /**
     * timestamp is the cursor: 0 for the first request, otherwise the create_time of the last row
     * in the list, as loadData computes it.
     */
    public final void loadSystemMessages(long timestamp, boolean refresh) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("size", 20);
        builder.put("timestamp", timestamp);
        Map<String, Object> param = builder.build(activity);

        LifecycleBinder.subscribeWithProvider(this, ApiClient.getInstance().request(ApiEndpoints.systemMessageUrl, param,
                new ResponseTypeToken(BasePageBean.class, SystemMessage.class)), new DefaultObserver<BasePageBean<SystemMessage>>() {
            @Override
            public void onNext(BasePageBean<SystemMessage> systemMessageBasePageBean) {
                if (systemMessageBasePageBean != null) {
                    // A null body is handled like a failed request, so the base list gets a single
                    // failure callback.
                    setDataWithLoadMore(systemMessageBasePageBean.content, refresh, systemMessageBasePageBean.has_next);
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The initial load uses cursor 0 and refresh set to false.
        loadSystemMessages(0, false);

        // The span reads clickListener when tapped, not when bound, so rows drawn before this line
        // still reach the listener.
        if (adapter != null) {
            adapter.setOnClickLinkListener(message -> {
                AppRouter.openRoute(message.url);
            });
        }

        // Turning off clip-to-padding with a 15dp bottom padding lets the last row scroll into the
        // padded area instead of being cut at its edge.
        if (recyclerView != null) {
            recyclerView.setClipToPadding(false);
            recyclerView.setPadding(0, 0, 0, DensityUtils.dpToPx(activity, 15.0F));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        // Stays empty if building the payload throws, for example when position is outside the
        // list; the event is then tracked with an empty string.
        String jsonStr = "";
        try {
            SystemMessage p = getDataList().get(position);
            JsonBuilder builder = JsonBuilder.create();
            builder.put("push_id", "" + p.id);
            jsonStr = builder.getJson().toString();
        } catch (Exception e) {

        }
        try {
            // Tracking and the route open share one try block, so an exception from tracking skips
            // navigation.
            EventTracker.trackEvent(activity, -1241L, 5, jsonStr);
            AppRouter.openRoute(getDataList().get(position).url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData(boolean isLoadMore, int pageNum, boolean hasMore) {
        // 0 means no cursor. It stays 0 when the flag is false or the list is null or empty.
        // Example: rows with create_time 900, 700, 500 give a cursor of 500.
        long refreshTimestamp = 0;
        if (isLoadMore) {
            List<SystemMessage> list = getDataList();
            if (list != null && list.size() > 0) {
                refreshTimestamp = list.get(list.size() - 1).create_time;
            }
        }
        loadSystemMessages(refreshTimestamp, isLoadMore);
    }

    /**
     * Binds one message per row from item_system_message; linkColor and clickListener are shared
     * by every span it creates.
     */
    public static class SystemMessageAdapter extends BaseQuickAdapter<SystemMessage, BaseViewHolder> {

        public OnLinkClickListener clickListener;
        public int linkColor = 0;

        public SystemMessageAdapter(Context context) {
            super(R.layout.item_system_message);
            // The link color is resolved once per adapter, from the context passed in.
            this.linkColor = ContextCompat.getColor(context, R.color.color_ff3543);
        }

        public void setOnClickLinkListener(OnLinkClickListener listener) {
            this.clickListener = listener;
        }

        @Override
        public void convert(BaseViewHolder helper, SystemMessage item) {
            JsonBuilder builder = JsonBuilder.create();
            builder.put("push_id", "" + item.id);
            String json = builder.getJson().toString();
            // An event with the message id is logged each time a row is bound, which includes
            // every rebind of a recycled view.
            EventTracker.trackEventAlt(mContext, -1241L, 5, json);
            final String text = item.content;
            //set send time
            TextView tvTime = (TextView) helper.getView(R.id.tv_time);
            // A create_time of 0 or less hides the time view, and GONE also removes its space from
            // the row layout.
            if (item.create_time > 0) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(DateUtils.formatTime(item.create_time, "yyyy-MM-dd HH:mm"));
            } else {
                tvTime.setVisibility(View.GONE);
            }
            //set message text with clickable span
            TextView tvMessage = (TextView) helper.getView(R.id.tv_message);
            // If building the text throws, the exception is printed and the view keeps whatever
            // text it already had.
            try {
                // The text is shown plain when there is no highlight, or when hl_part does not
                // occur in content.
                if (TextUtils.isEmpty(item.hl_part)) {
                    tvMessage.setText(text);
                } else {
                    // Only the first occurrence is linked. Example: content "Tap here to see" with
                    // hl_part "here" gives start 4 and end 8.
                    int start = TextUtils.indexOf(text, item.hl_part);
                    if (start == -1) {
                        tvMessage.setText(text);
                    } else {
                        final int end = start + item.hl_part.length();
                        SpannableString spannableString = new SpannableString(text);
                        ClickableSpanWrapper span = new ClickableSpanWrapper(linkColor, true) {
                            @Override
                            public void onClick(View widget) {
                                if (clickListener != null) {
                                    clickListener.onLinkClick(item);
                                }
                            }
                        };
                        spannableString.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        tvMessage.setText(spannableString);
                        // LinkMovementMethod routes touches on the TextView to the ClickableSpan;
                        // without it the span is drawn but onClick never fires.
                        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the whole message when its highlighted span is tapped.
     */
    public interface OnLinkClickListener {
        void onLinkClick(SystemMessage item);
    }

}
