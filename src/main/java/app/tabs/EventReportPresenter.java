/*
 * Sends page, notice and user events to the backend, using the context and subscribeUntilDestroy
 * inherited from LifecycleBinder. Each method puts its arguments into the CommonParams builder
 * before build, so they travel as request parameters; GETs carry no body and POSTs carry an empty
 * one. Fire-and-forget reports use a plain DefaultObserver, while the two methods that take a
 * ValueCallback toast failures and signal success.
 */
package app.tabs;

import android.content.Context;

import app.ads.api.ValueCallback;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.lifecycle.LifecycleBinder;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.BaseObserver;
import app.net.observer.DefaultObserver;
import app.util.toast.ToastUtils;

import cn.lannenia.favo.R;
import cn.lannenia.maybe.bean.CommonNoticeDialogBean;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

/**
 * 事件上报
 */
public class EventReportPresenter extends LifecycleBinder {

    public EventReportPresenter(Context context) {
        super(context);
    }

    public EventReportPresenter(Context context, LifecycleProvider provider) {
        super(context, provider);
    }

    /**
     * 上报页面事件
     */
    public void reportPageEvent(String page_flag, String event_type) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("page_flag", page_flag);
        builder.put("event_type", event_type);
        Map<String, Object> params = builder.build(context);
        // The bare DefaultObserver gives the result no handling beyond DefaultObserver's own.
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.activityNotifyPageEventUrl, params, new ResponseTypeToken(Object.class)), new DefaultObserver<Object>());
    }

    /**
     * 上报带事件ID的页面事件
     */
    public void reportPageEventWithId(String page_flag, String event_id, String event_type) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("page_flag", page_flag);
        // Same flow as reportPageEvent, with event_id added and a different endpoint.
        builder.put("event_id", event_id);
        builder.put("event_type", event_type);
        Map<String, Object> params = builder.build(context);
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.activityNotifyMessageEventUrl, params, new ResponseTypeToken(Object.class)), new DefaultObserver<Object>());
    }

    /**
     * 获取通用提示弹窗数据
     */
    public void fetchCommonNotice(int level, BaseObserver<CommonNoticeDialogBean> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("level", level);
        Map<String, Object> params = builder.build(context);
        // level travels as a parameter and the POST body is empty; the parsed
        // CommonNoticeDialogBean goes to the caller's observer.
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.appStoreEvaluationUrl, "", params, new ResponseTypeToken(CommonNoticeDialogBean.class)), observer);
    }

    /**
     * 设置推荐开关
     *
     * @param recommendSwitch 开关值
     * @param callback        成功回调
     */
    public void setRecommendSwitch(int recommendSwitch, ValueCallback<String> callback) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("recommend_switch", recommendSwitch);
        Map<String, Object> params = builder.build(context);
        // On failure the server message is toasted, or the server_error string when the exception
        // is null. On success a non-null callback receives an empty string, which marks completion
        // and carries no data.
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.systemRecommendSwitchUrl, "", params, new ResponseTypeToken(Object.class)), new DefaultObserver<Object>() {
            @Override
            public void onError(ApiException t) {
                super.onError(t);
                ToastUtils.showToast(context,
                        t == null ? context.getString(R.string.server_error) : t.getMessage());
            }

            @Override
            public void onNext(Object bean) {
                super.onNext(bean);
                if (callback != null) {
                    callback.accept("");
                }
            }
        });
    }

    /**
     * 上报目标用户事件
     */
    public void reportUserEvent(long uid, String nimId) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("target_uid", uid);
        builder.put("target_nim_id", nimId);
        Map<String, Object> params = builder.build(context);
        // The result is not handled; the user id and nim id are sent only as parameters.
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.msgPreCheckUrl, params, new ResponseTypeToken(Object.class)), new DefaultObserver<Object>());
    }

    /**
     * 上报目标用户事件，成功后回调
     *
     * @param eventType 事件类型
     * @param callback  成功回调
     */
    public void reportUserEventWithCallback(long uid, String eventType, ValueCallback<String> callback) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("target_uid", uid);
        builder.put("event_type", eventType);
        Map<String, Object> params = builder.build(context);
        // Same error and success handling as setRecommendSwitch: a toast on failure, accept with
        // an empty string on success, and a null callback is skipped.
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.msgPreCheckEventUrl, params, new ResponseTypeToken(Object.class)), new DefaultObserver<Object>() {
            @Override
            public void onError(ApiException t) {
                super.onError(t);
                ToastUtils.showToast(context,
                        t == null ? context.getString(R.string.server_error) : t.getMessage());
            }

            @Override
            public void onNext(Object bean) {
                super.onNext(bean);
                if (callback != null) {
                    callback.accept("");
                }
            }
        });
    }

}
