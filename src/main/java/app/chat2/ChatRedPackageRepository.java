/*
 * Fetches red-package data with two GET requests. Each request is built from the common request
 * parameters and parsed into a ChatRedPackageBean for the caller's observer. Both requests go
 * through subscribeUntilDestroy, so each subscription is tied to the lifecycle provider given to
 * the constructor.
 */
package app.chat2;

import android.content.Context;

import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.lifecycle.LifecycleBinder;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.observer.BaseObserver;

import cn.lannenia.maybe.bean.ChatRedPackageBean;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

public class ChatRedPackageRepository extends LifecycleBinder {
    public ChatRedPackageRepository(LifecycleProvider lifecycleProvider) {
        super(lifecycleProvider);
    }
    public void fetchRedPackage(Context context, BaseObserver<ChatRedPackageBean> handler) {
        Map<String, Object> map = new CommonParams.CommonParamsBuilder().build(context);
        subscribeUntilDestroy(
                ApiClient.getInstance().get(ApiEndpoints.redPackStatusUrl, map,
                        new ResponseTypeToken(ChatRedPackageBean.class)), handler
        );
    }

    /**
     * This is the same request as fetchRedPackage against redPackOpenUrl instead of the status
     * URL, and it is parsed into the same bean type, so one observer type serves both calls.
     */
    public void fetchRedPackageList(Context context, BaseObserver<ChatRedPackageBean> handler) {
        Map<String, Object> map = new CommonParams.CommonParamsBuilder().build(context);
        subscribeUntilDestroy(
                ApiClient.getInstance().get(ApiEndpoints.redPackOpenUrl, map,
                        new ResponseTypeToken(ChatRedPackageBean.class)), handler
        );
    }
}
