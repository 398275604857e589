// Stand-in for the Shanyan one-key login SDK (com.chuanglan.shanyan_sdk; carrier one-tap sign-in with
// native code and the carriers' servers): a sign-in service that is not rebuilt. Every step answers
// that one-key login is unavailable on this device, so the app falls back to its phone login.
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** The SDK's success codes: 1022 for init and pre-fetch, 1000 for the page and the login. */
    public static final int CODE_UNAVAILABLE = 1023;
    public static final String UNAVAILABLE = "{\"innerDesc\":\"one-key login is unavailable on this device\"}";

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private ActionListener actionListener;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setTimeOutForPreLogin(int seconds) {
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(CODE_UNAVAILABLE, UNAVAILABLE);
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(CODE_UNAVAILABLE, UNAVAILABLE);
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
    }

    /** The page can't open without a pre-fetched number: the open step fails and no login follows. */
    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        openListener.getOpenLoginAuthStatus(CODE_UNAVAILABLE, UNAVAILABLE);
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void finishAuthActivity() {
    }

    public void setLoadingVisibility(boolean visible) {
    }

    public void removeAllListener() {
        actionListener = null;
    }
}
