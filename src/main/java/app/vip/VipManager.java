/*
 * Checks whether a paid order has gone through and reports the outcome to several audiences.
 * queryVipWithCallback builds the order parameters and sends them to the order-check endpoint,
 * retrying according to RetryWhenHandler. It then routes success or failure into
 * dispatchVipResult. That method posts a user-info refresh event and shows a toast on success,
 * tells each registered listener, then calls the optional callback. One shared instance, created
 * through the holder class on first use, keeps the listener list and the no-retry error codes
 * across all queries.
 */
package app.vip;

import android.content.Context;

import app.events.RefreshUserInfoPayload;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.DefaultObserver;
import app.util.toast.ToastUtils;
import app.util2.Callback;
import app.log.Logger;

import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.CheckResult;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * vip状态管理：查询订单结果，并通知监听者
 */

public class VipManager {

    /**
     * 遇到这些错误码时不再重试订单查询
     */
    public List<Integer> vipCodes = new ArrayList<>();

    /**
     * Listeners that are told the result of every order check; null entries are skipped during
     * dispatch.
     */
    public List<VipResultListener> listeners = new ArrayList<>();

    /**
     * Seeds the error codes that end retrying. getInstance returns the holder's single instance,
     * so this list is normally filled once.
     */
    public VipManager(){
        vipCodes.add(1005);
        vipCodes.add(1001);
        vipCodes.add(6300);
        vipCodes.add(6301);
        vipCodes.add(6302);
        vipCodes.add(6303);
        vipCodes.add(6304);
        vipCodes.add(6305);
    }

    public static VipManager getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * Fire-and-forget variant: the result goes only to the event bus, the toast and the listeners.
     */
    public void queryVip(Context context,long order_id){
        queryVipWithCallback(context,order_id,null);
    }

    public void queryVipWithCallback(Context context, long order_id,final Callback<String> callback){
        // An order id of 0 is reported as failure right away, with no network request.
        if(order_id==0){
            dispatchVipResult(false,callback);
            return;
        }
        CommonParams.CommonParamsBuilder paramsBuilder = new CommonParams.CommonParamsBuilder();
        paramsBuilder.put("order_id",order_id);
        Map<String,Object> params = paramsBuilder.build(context.getApplicationContext());
        Observable<CheckResult> observable = ApiClient.getInstance().request(ApiEndpoints.orderCheckUrl,params,new ResponseTypeToken(CheckResult.class));
        // The delay holds each successful result back by one second. retryWhen resubscribes, which
        // sends the request again, whenever RetryWhenHandler's inner stream emits.
        ApiClient.getInstance().subscribe(observable.delay(1L, TimeUnit.SECONDS)
                .retryWhen(new RetryWhenHandler()), new DefaultObserver<CheckResult>(){

            @Override
            public void onNext(CheckResult checkResult) {
                // The boolean from CheckResult decides the outcome, so a response that arrives but
                // is not successful counts as failure, exactly as a network error does.
                boolean success = checkResult.success();
                dispatchVipResult(success,callback);
            }

            @Override
            public void onError(ApiException apiException) {
                // Lets the base observer handle the error first, then reports failure to listeners
                // and the callback.
                super.onError(apiException);
                dispatchVipResult(false,callback);
            }
        });
    }

    /**
     * Decides, for each failed attempt, whether to try the order check again or give up.
     */
    public class RetryWhenHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

        @Override
        public ObservableSource<?> apply(Observable<Throwable> observable) {
            return observable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(Throwable o) throws Exception {
                    // Only an ApiException whose code is in vipCodes stops the retries. For
                    // example, code 6300 ends the stream and reaches onError, while any other
                    // error waits two seconds and requests again. This handler sets no cap on the
                    // number of attempts.
                    if(o instanceof ApiException){
                        int code = ((ApiException) o).getCode();
                        if(vipCodes.contains(code)){
                            // Emitting an error from the inner stream ends retrying and passes
                            // that throwable on to the observer.
                            return Observable.error(o);
                        }
                    }
                    return Observable.timer(2L, TimeUnit.SECONDS);
                }
            });
        }
    }

    /**
     * Work runs in a fixed order: on success the refresh event and toast come first, then every
     * listener, then the callback. The callback gets onSuccess on success and onBegin on failure.
     */
    public final void dispatchVipResult(boolean status, Callback<String> callback){
        if(status){
            EventBus.getDefault().post(new RefreshUserInfoPayload());
            ToastUtils.showToast(MainApplication.getAppContext(),"");
        }
        for(VipResultListener listener : listeners){
            if(listener!=null){
                listener.onVipResult(status);
            }
        }
        if(callback!=null){
            if(status){
                callback.onSuccess("");
            }else{
                callback.onBegin();
            }
        }
    }

    /**
     * Duplicates are not checked, so adding the same listener twice makes it run twice for each
     * result.
     */
    public void addListener(VipResultListener listener){
        listeners.add(listener);
    }

    /**
     * Removing a listener that was never added leaves the list unchanged; any exception is logged
     * instead of being thrown.
     */
    public void removeListener(VipResultListener listener){
        try{
            listeners.remove(listener);
        }catch(Exception e){
            Logger.error(e.getMessage());
        }
    }

    /**
     * The JVM initialises the nested holder class on first access, which creates the single
     * instance lazily.
     */
    public static class InstanceHolder{
        public static VipManager instance = new VipManager();
    }

}
