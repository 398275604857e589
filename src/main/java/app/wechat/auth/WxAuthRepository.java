/*
 * Handles WeChat binding in two steps: verifyAccessToken posts openid, access token and the stored
 * uid as JSON to the app's wxBindUrl, and fetchUserInfo queries WeChat's userinfo endpoint with a
 * GET. Both go through the inherited subscribeUntilDestroy, and results reach callers only through
 * the supplied BaseObserver.
 */
package app.wechat.auth;

import android.content.Context;

import app.lifecycle.LifecycleBinder;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.observer.BaseObserver;
import app.prefs.UserSession;
import app.util2.JsonBuilder;

import cn.lannenia.maybe.bean.WXUserInfoBean;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

import org.json.JSONObject;

/**
 * 微信数据仓库
 */
public class WxAuthRepository extends LifecycleBinder {

    public WxAuthRepository(LifecycleProvider lifecycle) {
        super(lifecycle);
    }

    /**
     * 检验access_token参数
     */
    public void verifyAccessToken(Context context, String openId, String accessToken, BaseObserver<String> observer) {
        Map<String, Object> commonParams = new CommonParams.CommonParamsBuilder().build(context);
        JsonBuilder builder = JsonBuilder.create();
        builder.put("openid", openId);
        builder.put("access_token", accessToken);
        // Adding the session uid ties the token check to the user currently stored in UserSession.
        builder.put("uid", UserSession.getUid());
        JSONObject data = builder.getJson();
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.wxBindUrl,
                data.toString(),
                commonParams,
                new ResponseTypeToken(String.class)
        ), observer);
    }

    /**
     * 获取微信用户信息
     */
    public void fetchUserInfo(Context context, String openId, String accessToken, BaseObserver<WXUserInfoBean> observer) {
        // Unlike verifyAccessToken, openid and access_token go into the parameter map rather than
        // a JSON body, so they are merged with the common parameters and passed to the GET call as
        // parameters.
        CommonParams.CommonParamsBuilder paramsBuilder = new CommonParams.CommonParamsBuilder();
        //用户的唯一标识
        paramsBuilder.put("openid", openId);
        //用户授权，用于调用针对用户信息的接口
        paramsBuilder.put("access_token", accessToken);
        Map<String, Object> commonParams = paramsBuilder.build(context);
        subscribeUntilDestroy(ApiClient.getInstance().get("https://api.weixin.qq.com/sns/userinfo",
                commonParams,
                new ResponseTypeToken(WXUserInfoBean.class)
        ), observer);
    }
}
