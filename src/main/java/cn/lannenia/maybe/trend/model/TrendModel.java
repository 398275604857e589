/*
 * Wraps the trend REST calls. Each public method builds query parameters through
 * CommonParams.CommonParamsBuilder against a Context, adds a JSON body where needed and a
 * ResponseTypeToken naming the type to parse, then passes the ApiClient request and the caller's
 * observer to subscribeUntilDestroy, which it inherits from LifecycleBinder. Callers such as the
 * presenters supply their own BaseObserver and receive the parsed bean or an ApiException there.
 * payTrend is the exception: it brings its own observer, shows toasts and the recharge dialog
 * itself, writes the returned balances into UserSession's wallet, and reports success only through
 * PayCallback.
 */
package cn.lannenia.maybe.trend.model;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import app.util2.JsonBuilder;
import app.json.JsonUtils;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.BaseObserver;
import app.net.observer.DefaultObserver;
import app.util.toast.ToastUtils;
import app.prefs.UserSession;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.dialog.RechargeDialog;
import app.lifecycle.LifecycleBinder;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.PostBody;
import cn.lannenia.maybe.bean.TrendBean;
import cn.lannenia.maybe.bean.TrendCommentBean;
import cn.lannenia.maybe.bean.TrendDetailBean;
import cn.lannenia.maybe.bean.TrendListBean;
import cn.lannenia.maybe.bean.WalletBean;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

import org.json.JSONObject;

/**
 * The LifecycleProvider given to the constructor goes to LifecycleBinder, and every request in
 * this class is subscribed through that base class.
 */
public class TrendModel extends LifecycleBinder {
    public TrendModel(LifecycleProvider lifecycleProvider) {
        super(lifecycleProvider);
    }

    /**
     * Loads one page of a feed. feedType is formatted into trendFeedUrl and the page size is fixed
     * at 20. A null pageCursor is sent as an empty string, so the page_cursor parameter is always
     * present.
     */
    public void getTrendList(Context activity, String feedType, int page, String pageCursor, BaseObserver<TrendListBean<TrendBean>> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("page", page);
        builder.put("page_size", 20);
        builder.put("page_cursor", pageCursor == null ? "" : pageCursor);
        Map<String, Object> params = builder.build(activity);

        String api_url = String.format(ApiEndpoints.trendFeedUrl, feedType);
        // TrendListBean is generic, so the token gets the raw class and the element class
        // TrendBean separately, because a single class literal cannot carry the type argument.
        subscribeUntilDestroy(ApiClient.getInstance()
                .get(api_url, params, new ResponseTypeToken<TrendListBean<TrendBean>>(TrendListBean.class, TrendBean.class)), observer);
    }

    /**
     * Sends the serialized PostBody as the JSON body. The common params are built from the
     * application context because this method takes no Context.
     */
    public void postTrend(PostBody postBody, BaseObserver<TrendBean> observer) {
        CommonParams.CommonParamsBuilder commonParamsBuilder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> params = commonParamsBuilder.build(MainApplication.getAppContext());


        String body = JsonUtils.toJson(postBody);
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.trendUrl,
                body,
                params, new ResponseTypeToken<TrendBean>(TrendBean.class)), observer);

    }

    /**
     * Fetches a trend together with a page of 20 comments, with trendId formatted into
     * trendDetailUrl.
     */
    public void getTrendDetail(Context content, long trendId, int page, BaseObserver<TrendDetailBean> observer) {
        CommonParams.CommonParamsBuilder commonParamsBuilder = new CommonParams.CommonParamsBuilder();

        // the trend itself is only requested with the first page of comments
        commonParamsBuilder.put("need_trend", page == 1 ? 1 : 0);
        commonParamsBuilder.put("page", page);
        commonParamsBuilder.put("page_size", 20);
        Map<String, Object> params = commonParamsBuilder.build(content);

        String finalUrl = String.format(ApiEndpoints.trendDetailUrl, trendId);

        subscribeUntilDestroy(ApiClient.getInstance().get(finalUrl, params, new ResponseTypeToken<TrendDetailBean>(TrendDetailBean.class)), observer);
    }

    /**
     * The comment's uid is always the logged-in user from UserSession, not the uid argument. That
     * argument only fills reply_uid.
     */
    public void postComment(Context content, String trycomment, long trendId,
                            long publishUid, long uid, BaseObserver<TrendCommentBean> observer) {
        CommonParams.CommonParamsBuilder commonParamsBuilder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> params = commonParamsBuilder.build(content);

        JsonBuilder builder = JsonBuilder.create();
        builder.put("content", trycomment);
        builder.put("trend_id", trendId);
        builder.put("uid", UserSession.getUid());

        // Reply fields are added only for positive ids. Passing 0 for both publishUid and uid
        // posts a comment whose body has neither reply_id nor reply_uid.
        if (publishUid > 0) {
            builder.put("reply_id", publishUid);
        }
        if (uid > 0) {
            builder.put("reply_uid", uid);
        }

        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.commentUrl,
                builder.getJson().toString()
                , params,
                new ResponseTypeToken<TrendCommentBean>(TrendCommentBean.class)), observer);
    }

    /**
     * Both delete methods send an empty body and carry the id as a query parameter. The endpoint
     * is the same one used for creation: commentUrl here and in postComment, trendUrl in
     * deleteTrend and postTrend.
     */
    public void deleteComment(Context content, long commentId, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("comment_id", commentId);
        Map<String, Object> params = builder.build(content);

        subscribeUntilDestroy(ApiClient.getInstance().delete(ApiEndpoints.commentUrl, "", params, new
                ResponseTypeToken<String>(String.class)), observer);
    }

    public void deleteTrend(Context content, long trendId, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("trend_id", trendId);
        Map<String, Object> params = builder.build(content);

        subscribeUntilDestroy(ApiClient.getInstance().delete(ApiEndpoints.trendUrl, "", params
                , new ResponseTypeToken<String>(String.class)), observer);
    }

    /**
     * Sends trend_id, target_uid and block_status as query parameters of a GET request, and the
     * reply is parsed as a plain string.
     */
    public void setBlockStatus(Context content, long trendId, long targetUid, int blockStatus, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("trend_id", trendId);
        builder.put("target_uid", targetUid);
        builder.put("block_status", blockStatus);
        Map<String, Object> params = builder.build(content);

        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.trendBlockUrl, params, new ResponseTypeToken<String>(String.class)), observer);
    }

    /**
     * Posts the praise as a JSON body carrying praise_type and the session uid, and the reply is
     * parsed as a string.
     */
    public void postPraise(Context content,
                           long trendId,
                           String praiseType,
                           BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder commonParamsBuilder = new CommonParams.CommonParamsBuilder();
        Map<String, Object> params = commonParamsBuilder.build(content);

        JsonBuilder builder = JsonBuilder.create();
        builder.put("praise_type", praiseType);
        builder.put("", trendId);
        builder.put("uid", UserSession.getUid());
        JSONObject jsonObject = builder.getJson();
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.praiseUrl, jsonObject.toString(),
                params, new ResponseTypeToken<String>(String.class)), observer);
    }

    /**
     * Charges for a trend by sending trend_id as a parameter with an empty body. Errors and
     * success are both handled inside this method, so the caller learns only of success, through
     * payCallback, and gets no failure signal.
     */
    public void payTrend(final Activity activity, long trendId, final PayCallback payCallback) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("trend_id", trendId);
        Map<String, Object> params = builder.build(activity);

        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.trendPaymentUrl, "",
                params, new ResponseTypeToken<WalletBean>(WalletBean.class)), new DefaultObserver<WalletBean>() {
            @Override
            public void onError(ApiException e) {
                if (e == null) {
                    ToastUtils.showToast(activity, "");
                } else {
                    // Error code 6600 shows the coin_is_not_enough toast. The recharge dialog
                    // needs a support FragmentManager, so it opens only when activity is an
                    // AppCompatActivity, and other activities get just the toast.
                    if (e.getCode() == 6600) {
                        // not enough coins: offer a recharge
                        ToastUtils.showToast(TrendModel.this.context, R.string.coin_is_not_enough);
                        if (activity instanceof AppCompatActivity) {
                            RechargeDialog.Companion.show(((AppCompatActivity) activity).getSupportFragmentManager());
                        }
                    } else {
                        // Any other error code shows the message carried by the exception.
                        ToastUtils.showToast(activity, e.getMessage());
                    }
                }
            }

            @Override
            public void onNext(WalletBean walletBean) {
                ToastUtils.showToast(activity, "");
                // The three balance fields are copied into the existing session wallet object
                // rather than replacing it. A null body leaves the wallet as it was but still
                // triggers payCallback.
                if (walletBean != null) {
                    UserSession.getWallet().diamond = walletBean.diamond;
                    UserSession.getWallet().money_total_show = walletBean.money_total_show;
                    UserSession.getWallet().money_show = walletBean.money_show;
                }
                if (payCallback != null) {
                    payCallback.onPaid();
                }
            }
        });
    }


    /**
     * Loads one user's trends by target_uid. Unlike getTrendList, it sends neither page_size nor
     * page_cursor.
     */
    public void getUserTrendList(Context context, int page, long targetUid, BaseObserver<TrendListBean<TrendBean>> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("page", page);
        builder.put("target_uid", targetUid);
        Map<String, Object> params = builder.build(context);
        String finalUrl = String.format(ApiEndpoints.userTrendUrl);
        subscribeUntilDestroy(ApiClient.getInstance().get(finalUrl, params,
                new ResponseTypeToken<TrendListBean<TrendBean>>(TrendListBean.class, TrendBean.class)), observer);
    }

    /**
     * Called from payTrend once the payment request succeeds.
     */
    public interface PayCallback {
        void onPaid();
    }
}
