/*
 * Wraps the one-key login SDK: initialization, prefetching the device's phone number, showing a
 * styled authorization page, and closing that page. Init and prefetch do nothing once the user is
 * logged in, and both report the SDK's result code and message to EventTracker and Logger. The
 * page comes from a ShanYanUIConfig built here, with custom phone-code and WeChat entries whose
 * clicks reach the same ActionListener as the SDK's own actions. finishOneKeyLogin undoes the page
 * and listener setup that showOneKeyLoginPage makes.
 */
package app.util4;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import app.events.OneKeyLoginResultPayload;
import app.legal.ApiEndpoints;
import app.prefs.AppPrefs;
import app.prefs.UserSession;
import app.util2.DensityUtils;
import app.util2.InitConfig;
import app.util2.JsonBuilder;
import app.log.Logger;
import app.tracking.EventTracker;

import cn.lannenia.common.view.LoadingView;
import cn.lannenia.favo.R;
import cn.lannenia.maybe.MainApplication;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.greenrobot.eventbus.EventBus;

public class OneKeyLoginHelper {

    /**
     * The tag is the SDK manager's class name, not this class's name.
     */
    public static final String TAG = OneKeyLoginManager.class.getName();

    public static void initOneKeyLogin(Context context) {
        if (UserSession.isLoggedIn()) {
            return;
        }
        // Sets the SDK's prefetch timeout to 3 before init is called.
        OneKeyLoginManager.getInstance().setTimeOutForPreLogin(3);
        // When the SDK reports the init result, its code and message are sent as one JSON tracking
        // event and logged. Nothing else here depends on them.
        OneKeyLoginManager.getInstance().init(context, "YOUR_APP_ID", (code, result) -> {
            JsonBuilder jsonBuilder = JsonBuilder.create();
            jsonBuilder.put("action", "one_key_login_init");
            jsonBuilder.put("type", "one_key");
            jsonBuilder.put("error_msg", result);
            jsonBuilder.put("error_code", code + "");
            EventTracker.trackEvent(context, "info", "login", "一键登录初始化", jsonBuilder.getJson().toString());
            Logger.log(TAG, "code:" + code + " result:" + result);
        });

    }

    /**
     * Asks the SDK for the local number prefetch. The outcome is tracked, logged and broadcast
     * rather than returned.
     */
    public static void fetchLocalPhoneNumber() {
        if (UserSession.isLoggedIn()) {
            return;
        }
        OneKeyLoginManager.getInstance().getPhoneInfo((code, result) -> {
            JsonBuilder jsonBuilder = JsonBuilder.create();
            jsonBuilder.put("action", "one_key_login_get");
            jsonBuilder.put("type", "one_key");
            jsonBuilder.put("error_msg", result);
            jsonBuilder.put("error_code", code + "");
            EventTracker.trackEvent(MainApplication.getAppContext(), "info", "login", "一键登录获取手机号", jsonBuilder.getJson().toString());
            Logger.log(TAG, "code:" + code + " result:" + result);

            // Posted sticky with the current time, so a subscriber that registers after the result
            // arrives still receives the latest one and can tell how old it is.
            OneKeyLoginResultPayload valuePayload = new OneKeyLoginResultPayload(System.currentTimeMillis(), code, result);
            EventBus.getDefault().postSticky(valuePayload);
        });
    }

    public static void showOneKeyLoginPage(Context context, boolean eActivity, OpenLoginAuthListener authListener, OneKeyLoginListener appContextHolder, ActionListener resultCallback) {

        OneKeyLoginManager oneKeyLoginSdk = OneKeyLoginManager.getInstance();

        // Only the application context is used for the resources and views below. The caller's
        // context serves just to reach it.
        Context applicationContext = context.getApplicationContext();

        ShanYanUIConfig.Builder builder = new ShanYanUIConfig.Builder();
        builder.setAuthBGImgPath(new ColorDrawable(0xFFFFFFFF));
        builder.setStatusBarColor(Color.TRANSPARENT);
        builder.setStatusBarHidden(false);
        builder.setAuthNavHidden(false);
        builder.setNavText("");
        builder.setLightColor(true);
        builder.setNavReturnImgPath(ContextCompat.getDrawable(applicationContext, R.drawable.bar_icon_back_black));
        builder.setAuthNavTransparent(true);
        builder.setNavColor(0xFFFFFFFF);
        builder.setNavTextColor(ContextCompat.getColor(applicationContext, R.color.color_393939));
        builder.setNavReturnBtnGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        builder.setNavReturnBtnOffsetX(10);
        // Half the screen width in pixels (e.g. 1080 / 2 = 540) is run through DensityUtils.pxToDp
        // to get the logo width.
        int logoWidth = DensityUtils.pxToDp(applicationContext, (1.0f * applicationContext.getResources().getDisplayMetrics().widthPixels / 2));
        builder.setLogoImgPath(ContextCompat.getDrawable(applicationContext, R.drawable.img_splash_dark));
        builder.setLogoWidth(logoWidth);
        builder.setLogoHeight(80);
        builder.setLogoOffsetY(40);
        builder.setNumberColor(ContextCompat.getColor(applicationContext, R.color.black));
        builder.setNumberBold(true);
        builder.setNumberSize(30);
        builder.setNumFieldOffsetY(155);
        builder.setSloganTextSize(13);
        builder.setSloganTextColor(ContextCompat.getColor(applicationContext, R.color.color_999999));
        builder.setSloganOffsetY(195);
        builder.setSloganTextBold(true);
        builder.setLogBtnHeight(50);
        builder.setLogBtnWidth(265);
        builder.setLogBtnOffsetY(248);
        builder.setLogBtnText("本机号码一键登录");
        builder.setLogBtnImgPath(ContextCompat.getDrawable(applicationContext, R.drawable.shape_gradient_button_r30));
        builder.setLogBtnTextBold(true);
        builder.setLogBtnTextColor(0xFFFFFFFF);
        builder.setLogBtnTextSize(16);
        builder.setAppPrivacyOne("用户协议", ApiEndpoints.WebPages.apiHostUrl);
        builder.setAppPrivacyTwo("个人信息保护政策", ApiEndpoints.WebPages.h5HostUrl);
        builder.setPrivacyText("请先同意并勾选 ", "、", "和", "、", "");
        builder.setAppPrivacyColor(ContextCompat.getColor(applicationContext, R.color.color_666666), ContextCompat.getColor(applicationContext, R.color.color_ff3543));
        builder.setCheckedImgPath(ContextCompat.getDrawable(applicationContext, R.drawable.icon_checked_red));
        builder.setUncheckedImgPath(ContextCompat.getDrawable(applicationContext, R.drawable.icon_uncheck_grey));
        builder.setCheckBoxMargin(0, 0, 3, 15);
        // The agreement box starts checked if the user agreed before or if the init config enables
        // auto-agree.
        builder.setPrivacyState(AppPrefs.isLoginAgreementChecked() || InitConfig.isAutoAgreeProtocol());
        builder.setCheckBoxHidden(false);
        builder.setPrivacyCustomToastText(applicationContext.getString(R.string.please_choose_first));
        LayoutInflater inflater = LayoutInflater.from(applicationContext);
        LoadingView loadingView = new LoadingView(applicationContext);
        loadingView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView.startLoading();
        View customView = inflater.inflate(R.layout.layout_custom_login, null);
        // Views in the custom layout are looked up by id and skipped when missing, so a layout
        // without either entry still works.
        View tv_phone_login = customView.findViewById(R.id.tv_phone_login);
        View tv_wechat_login = customView.findViewById(R.id.tv_wechat_login);
        if (tv_phone_login != null) {
            tv_phone_login.setOnClickListener((view) -> {
                // Uses code -1 for the phone-code entry and -2 for WeChat, both with -1 as the
                // second value, so the ActionListener tells the two apart by the first value. A
                // null callback makes the clicks do nothing.
                if (resultCallback != null) resultCallback.ActionListner(-1, -1, applicationContext.getString(R.string.identify_login));
            });
        }
        if (tv_wechat_login != null) {
            // When WeChat login is disabled, the entry is hidden with GONE rather than INVISIBLE,
            // so it takes no space in the layout.
            int visible = InitConfig.isWxLoginEnabled() ? View.VISIBLE : View.GONE;
            tv_wechat_login.setVisibility(visible);
            tv_wechat_login.setOnClickListener((view) -> {
                if (resultCallback != null) resultCallback.ActionListner(-2, -1, applicationContext.getString(R.string.wechat_login));
            });
        }
        builder.addCustomView(customView, false, 0, 0, 0, 0, null);
        builder.setLoadingView(loadingView);
        builder.setFullScreen(true);


        // The theme is set before openLoginAuth so the page opens with this config. The action
        // listener is attached afterwards, and finishOneKeyLogin removes it again.
        oneKeyLoginSdk.setAuthThemeConfig(builder.build());
        oneKeyLoginSdk.openLoginAuth(eActivity, authListener, appContextHolder);
        oneKeyLoginSdk.setActionListener(resultCallback);
    }

    /**
     * Undoes showOneKeyLoginPage: it closes the authorization activity, hides its loading view and
     * removes all SDK listeners, including the ActionListener set there.
     */
    public static void finishOneKeyLogin() {
        OneKeyLoginManager oneKeyLoginSdk = OneKeyLoginManager.getInstance();
        oneKeyLoginSdk.finishAuthActivity();
        oneKeyLoginSdk.setLoadingVisibility(false);
        oneKeyLoginSdk.removeAllListener();


    }
}
