/*
 * Wraps three backend requests for the mate list and for marking another user. Each method builds
 * its parameters with CommonParamsBuilder and the application context, sends a GET or POST through
 * the ApiClient singleton, and passes a ResponseTypeToken for parsing. The result is subscribed
 * through subscribeUntilDestroy, tied to the LifecycleProvider given to the constructor, so
 * results reach the observer only while that lifecycle lasts.
 */
package app.user.api;

import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.lifecycle.LifecycleBinder;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.observer.BaseObserver;
import app.user.bean.MarkResultBean;
import app.user.bean.MateUserBean;

import cn.lannenia.maybe.MainApplication;
import cn.lannenia.maybe.bean.BasePageBean;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

public class UserApi extends LifecycleBinder {
    public UserApi(final LifecycleProvider provider) {
        // The provider decides when subscriptions made by this object end.
        super(provider);
    }

    /**
     * 推荐脱单
     */
    public void loadMatePage(String gender, int pageIndex, BaseObserver<BasePageBean<MateUserBean>> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("mate_type", gender);//	string
        // The page index is sent as given; no clamping or validation happens here.
        builder.put("page_index", pageIndex);//	integer
        Map<String, Object> params = builder.build(MainApplication.getAppContext());
        // The response type token tells the client to parse a BasePageBean whose items are
        // MateUserBean.
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.mateListUrl, params, new ResponseTypeToken(BasePageBean.class, MateUserBean.class)), observer);

    }

    /**
     * 标记收藏某人
     */
    public void updateAction(long targetUid, int actionType, BaseObserver<String> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        // Parameter keys are camelCase here, while fetchMarkState sends target_uid.
        builder.put("targetUid", targetUid);
        builder.put("action", actionType);
        Map<String, Object> params = builder.build(MainApplication.getAppContext());
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.starMarkOperateUrl, "", params, new ResponseTypeToken(String.class)), observer);
    }

    /**
     * 查询某人收藏状态
     */
    public void fetchMarkState(long targetUId, BaseObserver<MarkResultBean> observer) {
        CommonParams.CommonParamsBuilder builder = new CommonParams.CommonParamsBuilder();
        builder.put("target_uid", targetUId);
        Map<String, Object> params = builder.build(MainApplication.getAppContext());
        subscribeUntilDestroy(ApiClient.getInstance().get(ApiEndpoints.starMarkFindUrl, params, new ResponseTypeToken(MarkResultBean.class)), observer);
    }

}
