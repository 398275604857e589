/*
 * Sends account requests to the backend through the shared ApiClient singleton, each one starting
 * from the common parameter map that CommonParamsBuilder builds for the given context. Third-party
 * login and ticket login post a JSON body and pass the caller's observer straight to ApiClient,
 * while phone-code verification goes through the inherited subscribeUntilDestroy with a String
 * result. Results reach callers only through the BaseObserver they supply.
 */
package app.account.login;

import android.content.Context;

import app.lifecycle.LifecycleBinder;
import app.legal.ApiEndpoints;
import app.legal.CommonParams;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.observer.BaseObserver;
import app.prefs.UserSession;
import app.util2.JsonBuilder;

import cn.lannenia.maybe.bean.AccountInfo;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.Map;

import org.json.JSONObject;

/**
 * 账户登陆仓库
 */
public class AccountRepository extends LifecycleBinder {


    /**
     * Both constructors only hand a lifecycle source to LifecycleBinder, whose
     * subscribeUntilDestroy is what verifyPhoneCode relies on.
     */
    public AccountRepository(LifecycleProvider lifecycle) {
        super(lifecycle);
    }

    public AccountRepository(Context context) {
        super(context);
    }

    /**
     * 去服务器获取accountInfo数据
     */
    public void fetchAccountInfo(Context context, boolean needVipData, String paramJson, BaseObserver<AccountInfo> observer) {
        Map<String, Object> params = new CommonParams.CommonParamsBuilder().build(context);
        String api = ApiEndpoints.thirdLoginUrl;
        // needVipData only swaps the endpoint: true posts to thirdLoginV2Url, false to
        // thirdLoginUrl, and the body is the caller's paramJson sent unchanged.
        if (needVipData) {
            api = ApiEndpoints.thirdLoginV2Url;
        }
        ApiClient.getInstance().post(api,
                paramJson, params,
                new ResponseTypeToken(AccountInfo.class),
                new ResponseTypeToken(AccountInfo.class),
                observer);
    }

    /**
     * 拿验证码直接登陆
     */
    public void loginWithTicket(Context context, String phone, String code, BaseObserver<AccountInfo> observer) {
        Map<String, Object> params = new CommonParams.CommonParamsBuilder().build(context);
        JsonBuilder builder = JsonBuilder.create();
        // The code argument travels under the ticket key here, not under code as in
        // verifyPhoneCode.
        builder.put("action_type", "1");
        builder.put("", phone);
        builder.put("ticket", code);
        JSONObject data = builder.getJson();
        ApiClient.getInstance().post(ApiEndpoints.loginUrl,
                data.toString(),
                params,
                new ResponseTypeToken(AccountInfo.class),
                new ResponseTypeToken(AccountInfo.class), observer);
    }

    /**
     * 检验手机号+验证码
     */
    public void verifyPhoneCode(Context context, String phone, String code, BaseObserver<String> observer) {
        Map<String, Object> commonParams = new CommonParams.CommonParamsBuilder().build(context);
        JsonBuilder builder = JsonBuilder.create();
        builder.put("phone", phone);
        builder.put("code", code);
        // The uid comes from the stored UserSession, so the request carries the currently stored
        // user id alongside phone and code.
        builder.put("uid", UserSession.getUid());
        JSONObject data = builder.getJson();
        subscribeUntilDestroy(ApiClient.getInstance().post(ApiEndpoints.phoneBindUrl,
                data.toString(),
                commonParams,
                new ResponseTypeToken(String.class)), observer);
    }


}
