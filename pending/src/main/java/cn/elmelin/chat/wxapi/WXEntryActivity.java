/*
 * Receives callbacks from the WeChat SDK. onCreate and onNewIntent hand the intent to an IWXAPI,
 * which calls onResp. A successful login response exchanges its code for a token over an HTTP GET.
 * The token's access_token and openid are then posted on EventBus as a TextTriplePayload, together
 * with the auth state. Other login outcomes and share results show a toast and finish the
 * activity. Responses of any other type leave the activity open.
 */
package cn.elmelin.chat.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.net.error.ApiException;
import app.net.observer.BaseObserver;
import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.util.toast.ToastUtils;

import app.events.TextTriplePayload;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.favo.R;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate. onNewIntent depends on it already being set.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent, so later getIntent calls return it rather than the launch
        // intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        //啥也不做
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The state from the auth request travels through the request callback into
                    // the payload's first field.
                    getWeiXinToken(sendAuthResp.code, "authorization_code", sendAuthResp.state);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 微信授权取消
                    ToastUtils.showToast(this, getString(R.string.cancel_wx_auth));
                    finish();
                    break;
                // Any other error code shows the generic auth error before closing.
                default:
                    errorToast();
                    finish();
                    break;
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            // Each share outcome maps to one of three messages, and the activity then closes.
            int errCode = ((SendMessageToWX.Resp) resp).errCode;
            String msg = null;
            switch (errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    msg = getResources().getString(R.string.share_success);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    msg = getResources().getString(R.string.share_cancel);
                    break;
                default:
                    msg = getResources().getString(R.string.share_failed);
                    break;
            }
            ToastUtils.showToast(this,msg);
            finish();
        }
    }

    public final void errorToast(){
        ToastUtils.showToast(this, getResources().getString(R.string.error_auth));
    }

    /**
     * 用授权码换取微信access_token
     */
    public final void getWeiXinToken(String code, String grantType, final String state) {

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("appid", "YOUR_WX_APP_ID");
        paramMap.put("secret", "YOUR_WX_APP_SECRET");
        paramMap.put("code", code);
        paramMap.put("grant_type", grantType);
        ApiClient apiClient = ApiClient.getInstance();
        // Binding to DESTROY disposes the request if the activity is destroyed first. The raw
        // response body arrives in onNext as a string.
        apiClient.subscribe(apiClient.get("https://api.weixin.qq.com/sns/oauth2/access_token?", paramMap, new ResponseTypeToken<String>(String.class))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)),
                new BaseObserver<String>() {

                    @Override
                    public void onError(ApiException ex) {
                        ToastUtils.showToast(WXEntryActivity.this, getResources().getString(R.string.error_auth));
                        finish();
                    }

                    @Override
                    public void onNext(String tokenString) {
                        // The activity closes right after parsing, whether the token was posted or
                        // an error toast was shown.
                        forwardAccessToken(WXEntryActivity.this, tokenString,state);
                        finish();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * A static helper that only delegates to the instance method.
     */
    public static void forwardAccessToken(WXEntryActivity wxEntryActivity, String tokenString, String guidString) {
        wxEntryActivity.getAccessToken(tokenString,guidString);
    }

    /**
     * An empty body, a missing access_token or openid, or unparseable JSON each show the error
     * toast, and nothing is posted.
     */
    public final void getAccessToken(String tokenString, String guidString) {
        if (TextUtils.isEmpty(tokenString)) {
            errorToast();
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(tokenString);
            String accessToken = jsonObject.optString("access_token");
            String openId = jsonObject.optString("openid");
            if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openId)) {
                errorToast();
            } else {
                // On success, first holds the auth state, second the access token and third the
                // openid.
                TextTriplePayload accessTokenTriple = new TextTriplePayload();
                accessTokenTriple.second = accessToken;
                accessTokenTriple.third = openId;
                accessTokenTriple.first = guidString;
                EventBus.getDefault().post(accessTokenTriple);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            errorToast();
        }

    }
}
