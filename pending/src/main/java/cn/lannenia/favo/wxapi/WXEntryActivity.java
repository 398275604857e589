/*
 * Receives WeChat's replies to this app's login and share requests. A share reply only shows a
 * toast for its outcome and closes the activity. A successful login reply carries a code, which
 * getWeiXinToken trades for an access token over HTTP. getAccessToken then parses that reply and
 * posts a TextTriplePayload through EventBus.getDefault() holding the login state, the token and
 * the openid. The activity closes once the token call ends either way, or straight away for a
 * cancelled or failed login.
 */
package cn.lannenia.favo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.net.api.ApiClient;
import app.net.api.ResponseTypeToken;
import app.net.error.ApiException;
import app.net.observer.BaseObserver;
import app.events.TextTriplePayload;
import app.util.toast.ToastUtils;

import cn.lannenia.common.base.activity.BaseActivity;
import cn.lannenia.favo.R;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import d.r.a.f.ActivityEvent;

import java.util.HashMap;

import l.b.a.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and used again by onNewIntent, so onCreate must have run before any new
     * intent arrives.
     */
    public IWXAPI mIWXAPI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // handleIntent reads the reply from the intent and calls onReq or onResp on this handler.
        mIWXAPI.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent keeps getIntent() in step with the reply being handled when the
        // activity is reused.
        setIntent(intent);
        mIWXAPI.handleIntent(intent, this);
    }

    /**
     * Requests that arrive from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // A reply of any other type gets no toast and does not close the activity.
        if (baseResp instanceof SendAuth.Resp) {
            final SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;

            // Java matches cases by value, so listing default first changes nothing, and every
            // branch ends in break.
            switch (baseResp.errCode) {
                default:
                    ToastUtils.showToast(WXEntryActivity.this, getResources().getString(R.string.error_auth));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showToast(WXEntryActivity.this, getString(R.string.cancel_wx_auth));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // There is no finish() here: the activity stays open until the token request
                    // calls onError or onNext. The state sent with the login request comes back
                    // unchanged and ends up as primaryText.
                    getWeiXinToken(sendAuthResp.code, "authorization_code", sendAuthResp.state);
                    break;
            }
        } else if (baseResp instanceof SendMessageToWX.Resp) {
            final SendMessageToWX.Resp shareResp = (SendMessageToWX.Resp) baseResp;

            switch (shareResp.errCode) {
                default:
                    ToastUtils.showToast(WXEntryActivity.this, getResources().getString(R.string.share_failed));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showToast(WXEntryActivity.this, getResources().getString(R.string.share_cancel));
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.showToast(WXEntryActivity.this, getResources().getString(R.string.share_success));
                    break;
            }

            // Every share outcome closes the activity after its toast.
            finish();
        }
    }

    private void getWeiXinToken(String code, String grant_type, final String state) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("appid", "YOUR_WECHAT_APP_ID");
        map.put("secret", "YOUR_WECHAT_APP_SECRET");
        map.put("code", code);
        map.put("grant_type", grant_type);

        ApiClient apiClient = ApiClient.getInstance();
        // The chain is tied to the activity's DESTROY event through bindUntilEvent, and the reply
        // is typed as plain String text.
        apiClient.subscribe(
                apiClient.getBuilder(
                        "https://api.weixin.qq.com/sns/oauth2/access_token?",
                        map,
                        new ResponseTypeToken(String.class))
                        .compose(bindUntilEvent(ActivityEvent.DESTROY)),
                new BaseObserver<String>() {
                    @Override
                    public void onError(ApiException exception) {
                        ToastUtils.showToast(WXEntryActivity.this, getResources().getString(R.string.error_auth));
                        finish();
                    }

                    @Override
                    public void onNext(String response) {
                        // finish() runs after parsing whether or not a payload was posted. A parse
                        // failure has already shown the error toast by then.
                        getAccessToken(response, state);
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    private void getAccessToken(String response, String state) {
        // A null or empty reply is treated like a failed login.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                String accessToken = object.optString("access_token");
                // optString returns "" for a missing key, so an error reply without these keys
                // fails the isEmpty check below rather than throwing.
                String openID = object.optString("openid");

                if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(openID)) {
                    errorToast();
                } else {
                    // The state goes in primaryText, the token in secondaryText and the openid in
                    // tertiaryText.
                    TextTriplePayload payload = new TextTriplePayload();
                    payload.secondaryText = accessToken;
                    payload.tertiaryText = openID;
                    payload.primaryText = state;
                    EventBus.getDefault().post(payload);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                errorToast();
            }
        } else {
            errorToast();
        }
    }

    private void errorToast() {
        ToastUtils.showToast(this, getResources().getString(R.string.error_auth));
    }
}
