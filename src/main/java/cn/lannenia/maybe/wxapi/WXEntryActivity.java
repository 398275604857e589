/*
 * Receives WeChat SDK callbacks for login authorization and message sharing. Each intent that
 * starts or reaches the activity goes to the SDK, which calls onResp. A granted login code is
 * exchanged over HTTP for a token, and the parsed token, open id and request state are posted on
 * the EventBus. Sharing and cancelled or failed logins finish the activity at once, while a
 * granted login finishes it only when the token request returns.
 */
package cn.lannenia.maybe.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.BaseObserver;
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
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent, so later reads don't see the one that
        // first started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests coming from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A login response carries a one-time code and the state sent with the request. Only
        // ERR_OK goes on to the token exchange, and the activity then stays open until that
        // request ends.
        if (baseResp instanceof SendAuth.Resp) {
            final SendAuth.Resp loginResp = ((SendAuth.Resp) baseResp);
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    //用户同意授权
                    getWeiXinToken(loginResp.code, "authorization_code", loginResp.state);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    ToastUtils.showToast(WXEntryActivity.this, getString(R.string.cancel_wx_auth));
                    finish();
                    break;
                default:
                    //授权失败
                    ToastUtils.showToast(WXEntryActivity.this, getResources().getString(R.string.error_auth));
                    finish();
                    break;
            }
        } else if (baseResp instanceof SendMessageToWX.Resp) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.showToast(WXEntryActivity.this, getResources().getString(R.string.share_success));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showToast(WXEntryActivity.this, getResources().getString(R.string.share_cancel));
                    break;
                default:
                    ToastUtils.showToast(WXEntryActivity.this, getResources().getString(R.string.share_failed));
                    break;
            }
            // Runs after every share outcome, so the activity closes once the toast is queued.
            finish();
        }
    }

    /**
     * Builds the query for exchanging the code, and passes state through unchanged so subscribers
     * can match the event to their login request.
     */
    public final void getWeiXinToken(String code, String grantType, final String state) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        params.put("code", code);
        params.put("grant_type", grantType);

        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?";
        ApiClient apiClient = ApiClient.getInstance();
        apiClient.subscribe(apiClient.request(url, params, new ResponseTypeToken(String.class))
                .compose(bindUntilEvent(com.trello.rxlifecycle2.android.ActivityEvent.DESTROY)), new BaseObserver<String>() {
                    @Override
                    public void onNext(String responseStream) {
                        requestAccessToken(WXEntryActivity.this, responseStream, state);
                        // Finishes after parsing whatever the outcome, since getAccessToken only
                        // toasts on error and does not close the activity itself.
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.showToast(WXEntryActivity.this, getResources().getString(R.string.error_auth));
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Static forwarder to the instance method, used from the anonymous observer.
     */
    public static void requestAccessToken(WXEntryActivity wxEntryActivity, String response, String state) {
        wxEntryActivity.getAccessToken(response, state);
    }

    /**
     * Three failure cases lead to the same toast: an empty body, invalid JSON, or a missing token
     * or open id. optString returns an empty string for absent keys, so {"access_token":"a"} fails
     * the openid check and shows the error toast.
     */
    public final void getAccessToken(String response, String state) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                String access_token = json.optString("access_token");
                String openId = json.optString("openid");
                if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(openId)) {
                    // Subscribers read the event by slot: primary holds the request state,
                    // secondary the access token, tertiary the open id.
                    TextTriplePayload event = new TextTriplePayload();
                    event.secondaryText = access_token;
                    event.tertiaryText = openId;
                    event.primaryText = state;
                    EventBus.getDefault().post(event);
                } else {
                    errorToast();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                errorToast();
            }
        } else {
            errorToast();
        }
    }

    /**
     * Only shows the message; callers decide whether to finish.
     */
    public final void errorToast() {
        ToastUtils.showToast(WXEntryActivity.this, getResources().getString(R.string.error_auth));
    }
}
